/*
 * Moves N word bubbles and two gada objects across the screen, one step per move call. They bounce
 * off the screen edges, and velocities are exchanged or reversed when objects touch. Sizes, start
 * positions, screen bounds, the random source and the active flags (-1 in iPoemWordsStatus and
 * iGadaKadaStauts) all come from the shared GameScreen. initilize must run first; changeSpeed
 * rescales from saved base speeds, while setIntensityZero and resetIntensity pause and resume
 * motion by parking velocities in vx1/vy1 and bvx1/bvy1.
 */
package free.shlokapp.wordgame;

import free.shlokapp.util.ModuleClass;

public class CollidingBalls {

	
	public int N = 4;
	public double dt = 1;
	public double RADIUS = 5;
	/**
	 * initilize reallocates the arrays of length N, while the length-2 gada arrays are created
	 * once and reused.
	 */
	public double[] px = new double[N];
	public double[] py = new double[N];
	public double[] bx1 = new double[2];
	public double[] by1 = new double[2];
	public double[] bvx = new double[2];
	public double[] bvy = new double[2];
	public double[] vx = new double[N];
	public double[] vy = new double[N];
	public double[] vx1 = new double[N];
	public double[] vy1 =  new double[N];
	public int pattern;
	
	/**
	 * Base unscaled velocities, kept so changeSpeed can reapply ModuleClass.iSpeed without
	 * compounding earlier scaling.
	 */
	public double vx2[]= new double[N];
	public double vy2[]= new double[N];
	public double bvx1[]= new double[2];
	public double bvy1[]= new double[2];
	public double bvx2[]= new double[2];
	public double bvy2[]= new double[2];
	
	GameScreen gameScreen;
	
	public CollidingBalls(GameScreen gm){
		
		this.gameScreen = gm;
	}
	
	


	public void initilize(int n) {

		N = n;
		dt = 1;
		RADIUS = 5;
		
		px = new double[N];
		py = new double[N];
		vx = new double[N];
		vy = new double[N];
		vx1 = new double[N];
		vy1 = new double[N];
		vx2 = new double[N];
		vy2 = new double[N];
		
		// Pattern 0 puts even-index bubbles on the iInitialBubbleX/Y row and odd ones on the X1/Y1
		// row; pattern 1 swaps the rows. Each bubble is shifted right by iDistance times its
		// index, so with pattern 0 bubble 2 starts at iInitialBubbleX + 2*iDistance.
		pattern = gameScreen.rand.nextInt(2);
		
		for (int i = 0; i < N; i++) {
			
			
			if(pattern%2 == 0){
				if(i % 2 == 0){
					px[i] = (gameScreen.iInitialBubbleX + gameScreen.iDistance * (i));
					py[i] = gameScreen.iInitialBubbleY;
				}else{
					px[i] = (gameScreen.iInitialBubbleX1 + gameScreen.iDistance * (i));
					py[i] = gameScreen.iInitialBubbleY1;
				}
			}else{
				if(i % 2 == 0){
					px[i] = (gameScreen.iInitialBubbleX1 + gameScreen.iDistance * (i));
					py[i] = gameScreen.iInitialBubbleY1;
				}else{
					px[i] = (gameScreen.iInitialBubbleX + gameScreen.iDistance * (i));
					py[i] = gameScreen.iInitialBubbleY;
				}
				
			}
			
			
			// Math.random()*3 - 1 gives a component in [-1, 2); a random value of 0.5 yields 0.5.
			vx[i] = (Math.random() *3 - 1) ;
			vy[i] = (Math.random() * 3 - 1);
			
			vx2[i] = vx[i];
			vy2[i]= vy[i];
			
			if(i<2){
				bvx[i]= (Math.random() *3 - 1);
				bvy[i]= (Math.random() *3 - 1);
				
				bvx2[i]=bvx[i];
				bvy2[i]=bvy[i];
			}
			
			// The two gada objects start at (10, 300) and (10, 100); they are set inside this
			// loop, so N must be at least 2.
			if(i==0){
				by1[i]=300;
				bx1[i]=10;
			}
				
			else if(i==1){
				by1[i]=100;
				bx1[i]=10;
			}

		}
		changeSpeed();
	}
	
	/**
	 * Each velocity is rebuilt as base times ModuleClass.iSpeed; for example, base 1.5 at speed 2
	 * gives 3. The bubble at monsterCatch is skipped while blDragonCollide is set. When that index
	 * is 0 or 1, the gada at that index keeps its velocity too, because the gada update sits
	 * inside the same check.
	 */
	public void changeSpeed(){
		for (int i = 0; i < N; i++) {
			if(gameScreen.monsterCatch!=i || !gameScreen.blDragonCollide){
				vx[i] = vx2[i];
				vy[i] = vy2[i];
				vx[i] = vx[i] * ModuleClass.iSpeed;
				vy[i] = vy[i] * ModuleClass.iSpeed;
				
				if(i<2){
					bvx[i] = bvx2[i];
					bvy[i] = bvy2[i];
					
					bvx[i] = bvx2[i] * ModuleClass.iSpeed;
					bvy[i] = bvy2[i] * ModuleClass.iSpeed;
				}
			}
				
		}
		
	}
	
	
	public void move() {
		for (int i = 0; i < N; i++) {
			
			// Walls are tested against the predicted next position, and the component is reversed
			// before the step. For a 480-wide screen and a 60-wide bubble the right limit is 410;
			// the left limit is RADIUS and the top limit is 70.
			if (px[i] + dt * vx[i] > gameScreen.mainMenu.iWidth-gameScreen.imgBubble[i].getWidth()-10 || px[i] + dt * vx[i] < RADIUS)
				vx[i] = -(vx[i]);
			if (py[i] + dt * vy[i] > gameScreen.mainMenu.iHeight-gameScreen.imgBubble[i].getHeight()-10 || py[i] + dt * vy[i] < 70)
				vy[i] = -(vy[i]);
				
			
			if(i<2){
				if(bx1[i] + dt * bvx[i] > gameScreen.mainMenu.iWidth-gameScreen.imgGada.getWidth()-10 || bx1[i] + dt * bvx[i] < RADIUS)
					bvx[i] = -(bvx[i]);
				
				if(by1[i] + dt * bvy[i] > gameScreen.mainMenu.iHeight-gameScreen.imgGada.getHeight()-10 || by1[i] + dt * bvy[i] < 70)
					bvy[i] = -(bvy[i]);
			}
		}
		for (int i = 0; i < N; i++) {
			
			for (int j = i + 1; j < N; j++){
				// Pairs count only while both bubbles are active. They are tested first by
				// bounding-box overlap, then by the distance between their predicted next top-left
				// corners against the two widths plus 10.
				if(gameScreen.iPoemWordsStatus[j] == -1 && gameScreen.iPoemWordsStatus[i] == -1  )
				if (gameScreen.checkcollision(
						 (int)px[i],
						 (int)py[i],
						 (int)(px[i]+gameScreen.imgBubble[i].getWidth()),
						 (int)(py[i]+gameScreen.imgBubble[i].getHeight()), 
						
						 (int)px[j],
						 (int)py[j],
						 (int)(px[j]+gameScreen.imgBubble[j].getWidth()),
						 (int)(py[j]+gameScreen.imgBubble[j].getHeight())
						)) {
					double dx = px[i] - px[j] + dt * (vx[i] - vx[j]);
					double dy = py[i] - py[j] + dt * (vy[i] - vy[j]);
					
					double dis = gameScreen.imgBubble[i].getWidth()+gameScreen.imgBubble[j].getWidth()+10;

					
					if ((Math.sqrt(dx * dx + dy * dy) <= dis)) {
						
						
						// If one bubble is stopped, the moving one has both components negated in
						// every sign case; otherwise the pair swap velocities. The break ends the
						// j loop, so bubble i resolves at most one bubble collision per step.
						if(vx[i]==0 && vy[i]==0){
							if(vx[j]>0 && vy[j]>0){
								vx[j]=-vx[j];
								vy[j]=-vy[j];
								break;
							}else if(vx[j]<0 && vy[j] <0){
								vx[j]=-vx[j];
								vy[j]=-vy[j];
								break;
							}else if(vx[j]>0 && vy[j] <0){
								vx[j]=-vx[j];
								vy[j]=-vy[j];
								break;
							}else if(vx[j]<0 && vy[j]>0){
								vx[j]=-vx[j];
								vy[j]=-vy[j];
								break;
							}else{
								vx[j]=-vx[j];
								vy[j]=-vy[j];
								break;
							}
						}else if(vx[j]==0 && vy[j]==0){
							if(vx[i]>0 && vy[i]>0){
								vx[i]=-vx[i];
								vy[i]=-vy[i];
								break;
							}else if(vx[i]<0 && vy[i] <0){
								vx[i]=-vx[i];
								vy[i]=-vy[i];
								break;
							}else if(vx[i]>0 && vy[i] <0){
								vx[i]=-vx[i];
								vy[i]=-vy[i];
								break;
							}else if(vx[i]<0 && vy[i]>0){
								vx[i]=-vx[i];
								vy[i]=-vy[i];
								break;
							}else{
								vx[i]=-vx[i];
								vy[i]=-vy[i];
								break;
							}
						}else{
							double tempx = vx[i];
							double tempy = vy[i];

							// 1D elastic collision in x and y
							vx[i] = vx[j];
							vy[i] = vy[j];
							vx[j] = tempx;
							vy[j] = tempy;
							break;
						}
						
					}
				}
				

			}
			
			
			
		}
		
		for(int i=0;i<N;i++){
			
			for(int j=0;j<2;j++){
				if(gameScreen.iGadaKadaStauts[j] == -1 && gameScreen.iPoemWordsStatus[i] == -1){
					// Bubble and gada boxes are padded by 10 pixels and the distance limit adds
					// 20. When the boxes overlap but the distance test fails, velocities are still
					// swapped.
					if (gameScreen.checkcollision(
							 (int)px[i],
							 (int)py[i],
							 (int)(px[i]+gameScreen.imgBubble[i].getWidth()+10),
							 (int)(py[i]+gameScreen.imgBubble[i].getHeight()+10), 
							
							 (int)bx1[j],
							 (int)by1[j],
							 (int)(bx1[j]+gameScreen.imgGada.getWidth()+10),
							 (int)(by1[j]+gameScreen.imgGada.getHeight()+10)
							)){
						
						double dx = px[i] - bx1[j] + dt * (vx[i] - bvx[j]);
						double dy = py[i] - by1[j] + dt * (vy[i] - bvy[j]);
						
						double dis = gameScreen.imgBubble[i].getWidth()+gameScreen.imgGada.getWidth()+20;
						
						if(Math.sqrt(dx * dx + dy * dy) <= dis){
							
							if(vx[i]==0 && vy[i]==0){
								if(bvx[j]>0 && bvy[j]>0){
									bvx[j]=-bvx[j];
									bvy[j]=-bvy[j];
									
								}else if(bvx[j]<0 && bvy[j] <0){
									bvx[j]=-bvx[j];
									bvy[j]=bvy[j];
									
								}else if(vx[j]>0 && vy[j] <0){
									bvx[j]=-bvx[j];
									bvy[j]=-bvy[j];
									
								}else if(bvx[j]<0 && bvy[j]>0){
									bvx[j]=-bvx[j];
									bvy[j]=-bvy[j];
									
								}else{
									bvx[j]=-bvx[j];
									bvy[j]=-bvy[j];
									
								}
							}else if(bvx[j]==0 && bvy[j]==0){
								if(vx[i]>0 && vy[i]>0){
									vx[i]=-vx[i];
									vy[i]=-vy[i];
									
								}else if(vx[i]<0 && vy[i] <0){
									vx[i]=-vx[i];
									vy[i]=vy[i];
									
								}else if(vx[i]>0 && vy[i] <0){
									vx[i]=-vx[i];
									vy[i]=-vy[i];
									
								}else if(vx[i]<0 && vy[i]>0){
									vx[i]=-vx[i];
									vy[i]=-vy[i];
									
								}else{
									vx[i]=-vx[i];
									vy[i]=-vy[i];
									
								}
							}else{
								double tempx = vx[i];
								double tempy = vy[i];

								// 1D elastic collision in x and y
								vx[i] = bvx[j];
								vy[i] = bvy[j];
								bvx[j] = tempx;
								bvy[j] = tempy;
							}
							
							
						}else{
							double tempx = vx[i];
							double tempy = vy[i];

							// 1D elastic collision in x and y
							vx[i] = bvx[j];
							vy[i] = bvy[j];
							bvx[j] = tempx;
							bvy[j] = tempy;
						}
					}
				}
				
			}
			
		}
		
		// The two gada objects swap velocities on box overlap, without a distance check.
		if(gameScreen.iGadaKadaStauts[0] == -1 &&  gameScreen.iGadaKadaStauts[1] == -1){
			 if (gameScreen.checkcollision(
					 (int)bx1[0],
					 (int)by1[0],
					 (int)(bx1[0]+gameScreen.imgGada.getWidth()),
					 (int)(by1[0]+gameScreen.imgGada.getHeight()), 
					
					 (int)bx1[1],
					 (int)by1[1],
					 (int)(bx1[1]+gameScreen.imgGada.getWidth()),
					 (int)(by1[1]+gameScreen.imgGada.getHeight())
					)){
				 
				 double tempx = bvx[0];
				 double tempy = bvy[0];

					// 1D elastic collision in x and y
				 bvx[0] = bvx[1];
				 bvy[0] = bvy[1];
				 bvx[1] = tempx;
				 bvy[1] = tempy;
				
			 }
		}
		
		
		// Positions advance only after all the velocity changes above, so each bounce takes effect
		// in this same step.
		for (int i = 0; i < N; i++) {
			px[i] += vx[i] * dt;
			py[i] += vy[i] * dt;
			
			if(i<2){
				bx1[i] += bvx[i] * dt;
				by1[i] += bvy[i] * dt;
			}
			
		}
		
	}

	/**
	 * Saves current velocities and zeroes them. If the captured bubble had already stopped during
	 * a dragon collision, its base velocity is restored first, so resuming sets it moving again.
	 * This reads vx[monsterCatch], so monsterCatch must be a valid index while blDragonCollide is
	 * set.
	 */
	public void setIntensityZero(){
		for(int i=0;i<N;i++){
			
			if(gameScreen.blDragonCollide 
					&& vx[gameScreen.monsterCatch] == 0 
					&& vy[gameScreen.monsterCatch] == 0){
				
				if(gameScreen.monsterCatch==i){
					vx[i]=vx2[i];
					vy[i]=vy2[i];
				}
				
			}
			
			vx1[i]=vx[i];
			vy1[i]=vy[i];
			vx[i]=0.0;
			vy[i]=0.0;
			
			if(i<2){
				bvx1[i]=bvx[i];
				bvy1[i]=bvy[i];
				bvx[i]=0.0;
				bvy[i]=0.0;
			}
		}
	
	}
	
	/**
	 * Restores the parked velocities and clears the parking arrays, so calling this twice without
	 * setIntensityZero in between leaves everything stopped.
	 */
	public void resetIntensity(){
		for(int i=0;i<N;i++){
			vx[i] = vx1[i];
			vy[i] = vy1[i];
			vx1[i]=0.0;
			vy1[i]=0.0;
			
			if(i<2){
				bvx[i] = bvx1[i];
				bvy[i] = bvy1[i];
				bvx1[i]=0.0;
				bvy1[i]=0.0;
			}
		}
	}

}
