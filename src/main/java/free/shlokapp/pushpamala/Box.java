/*
 * Holds one box's position, size, id, neighbour ids, state values, text and bitmap in
 * package-private fields that other classes read and set directly. The constructor fills only
 * position, size and id, so the rest start at Java defaults (0 or null), and 0 equals NIL, NORMAL
 * and SELECTED.
 */
package free.shlokapp.pushpamala;

import android.graphics.Bitmap;

public class Box {
	
	
	
	int xPos,yPos,width,height,boxId;
	int type,inDirection,outDirection;
	int boxIdLeft,boxIdUp,boxIdRight,boxIdDown;
	int selected;
	String data;
	Bitmap bubble;
	
	
	/**
	 * Several constants share a value (DOWN, START and PREVIOUS_SELECTED are all 2), so a stored
	 * number alone does not tell which set it belongs to.
	 */
	static final int NIL = 0;
	static final int DOWN = 2;
	static final int START = 2;
	static final int PREVIOUS_SELECTED = 2;
	static final int LEFT = 3;
	static final int CURRENT = 3;
	static final int END = 3;
	static final int UP = 1;
	static final int NORMAL = 0;
	static final int SELECTED = 0;
	static final int UNSELECTED = 1;
	static final int RIGHT = 4;	
	
	static final int SPECIAL = 1;
	
	public Box(int xPos,int yPos,int width,int height,int boxId) {
		
		this.xPos = xPos;
		this.yPos = yPos;
		this.width= width;
		this.height = height;
		this.boxId = boxId;
	}

}
