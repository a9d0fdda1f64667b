/*
 * Loads an XML file once into a DOM tree and answers lookups by element ID, reading attribute
 * values from the element found. Server host and port, user id and password, audio and image links
 * and an image count each come from a fixed or caller-given ID. getElementById finds an element
 * only when the document declares that attribute as an ID type, such as through a DTD. If parsing
 * fails the error is only logged and doc stays null, so any later getter throws
 * NullPointerException; a missing ID or attribute does the same.
 */
package free.shlokapp.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class DataPreferences {
	
		private File masterFile;
		private InputStream iStream;
		private DocumentBuilderFactory docBFactory ;
		private DocumentBuilder docBuilder ;
		private Document doc;
		
		public DataPreferences(File masterFile)
		{
			
			try
			{
				this.masterFile=masterFile;
				// The stream opened here is closed in the finally block whether parsing succeeds
				// or fails.
				iStream =  new FileInputStream(masterFile);
				
				docBFactory = DocumentBuilderFactory.newInstance();
				docBuilder = docBFactory.newDocumentBuilder();
				doc = docBuilder.parse(iStream);
			
				
				// Merges adjacent text nodes across the tree; the attribute values read below are
				// not changed by it.
				doc.getDocumentElement().normalize();
				
			}
			
			 catch (ParserConfigurationException e)
			 {
				 Log.v("Error",e.toString());
			} 
			 catch (IOException e)
			 {
				 Log.v("Error",e.toString());
			}
			 catch (SAXException e)
			 {
				 Log.v("Error",e.toString());
			}
			 finally
			 {
				 try
				 {
					 if (iStream != null) iStream.close();
				 }
				 catch (IOException e)
				 {
					 Log.v("Error",e.toString());
				 }
			 }
			 
		}
		
		public String[] getServerInfo()
		{
		  
		   Node wordNode = doc.getElementById("server1");
		   
		   NamedNodeMap attrs = wordNode.getAttributes();
		   
	       // Two-element array: host first, then port, both as the raw attribute strings.
	       return new String[]{((Attr)attrs.getNamedItem("host")).getValue(),((Attr)attrs.getNamedItem("port")).getValue()};
		}
		
		public String[] getUserInfo()
		{
		  
		   Node wordNode = doc.getElementById("user1");
		   
		   NamedNodeMap attrs = wordNode.getAttributes();
		   
	       // Two-element array: userid first, then password.
	       return new String[]{((Attr)attrs.getNamedItem("userid")).getValue(),((Attr)attrs.getNamedItem("password")).getValue()};
		}
				public String getMp3Link(String nodeId)
		{
			
			Log.v("Notification",nodeId);
		   Node wordNode = doc.getElementById(nodeId);
		   
		   NamedNodeMap attrs = wordNode.getAttributes();
		   
		   Attr nameAttribute = (Attr) attrs.getNamedItem("Link");
		  
		   return nameAttribute.getValue();
		}
		
		public String getImageLink(String nodeId)
		{
		  
		   // Images use the caller's ID with an i prefix, so getImageLink("3") reads element i3,
		   // while getMp3Link uses its ID unchanged.
		   Node wordNode = doc.getElementById("i"+nodeId);
		   
		   NamedNodeMap attrs = wordNode.getAttributes();
		   
		   Attr nameAttribute = (Attr) attrs.getNamedItem("Link");
		  
		   return nameAttribute.getValue();
		}
		
		
		public int getImageCount()
		{
		  
		   Node wordNode = doc.getElementById("img1");
		   
		   NamedNodeMap attrs = wordNode.getAttributes();
		   
		   Attr nameAttribute = (Attr) attrs.getNamedItem("count");
		   // Throws NumberFormatException if the count attribute isn't a plain decimal integer.
		   return Integer.parseInt(nameAttribute.getValue());
		}
}
