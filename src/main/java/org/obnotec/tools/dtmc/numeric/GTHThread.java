/*
 * Worker for the parallel Gaussian elimination run by GTHParallel, sharing its array of row maps,
 * thread count and per-row highest off-diagonal magnitudes through the ConcurrentContext. For each
 * pivot i, a thread adds row i's positive entries, weighted by its row's column-i value, into its
 * own rows below the pivot, then clears that column entry. Rows are split so that each row j is
 * written by only one thread per pivot, while pivot row i is only read. After each pivot, every
 * thread stops at the barriers so the main thread can prune and scale row i+1 before the next
 * pivot uses it.
 */
package org.obnotec.tools.dtmc.numeric;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.obnotec.tools.concurrent.ConcurrentContext;
import org.obnotec.tools.concurrent.ThreadBehavior;

public class GTHThread extends ThreadBehavior{
	
	private TreeMap<GTHElement,GTHElement>[] maps;
	private final GTHElement buffer = new GTHElement(-1,0);
	private final GTHElement ZERO = new GTHElement(GTHElement.ZERO_ELEMENT_INDEX,0);
	
	@Override
	public void execute(ConcurrentContext global, Map local) {
		maps =  (TreeMap[])global.getParameter("transposedMatrixQ");
		int threads = (Integer)global.getParameter("threads");
		float[] highestElementRows =  (float[])global.getParameter("highestElementRows");
		
		//-------PART CONCURRENT-------
		int threadId = Integer.parseInt(getName());
		int n = maps.length;
		
		Iterator<GTHElement> iterator = null;
		GTHElement e = null;
		GTHElement e1 = null;
		GTHElement first = null;

		float scale = 0, highestElement = 0;
		float firstElement = 0, secondElement = 0, mult = 0, multAbs = 0, eAbsValue = 0;
		int j=0,k=0,begin=0,end=0;
		
		for(int i = 0;i<n-1;i++){
			
			begin = i+1;
			end=n-1;
			
			// Thread t handles rows i+1+t, i+1+t+threads, and so on; with n=10, i=0 and 4 threads,
			// thread 1 takes rows 2 and 6, since its next row, 10, passes end=9.
			for(int h = begin;h<=end;h+=threads){//cada linea del pivot al multiplicador un threads paral·lels
				j = h+threadId;
				
				if(j>end)
					break;
				
				// Only the thread owning row i+1 resets the shared value that the main thread
				// reads when scaling that row.
				if(j == i+1){//només ho enviarà un sol thread per iteració
					highestElement = 0;
					global.setParameter("highestElement",highestElement);
				}
				
				first = getTransposedMatrixQElement(j,i);
				firstElement = first.value;
				if(firstElement != 0){
					
					iterator = geTransposedMatrixQElementsNonZeroRow(i);
					
					k = 0;
					if(j==i+1 && highestElement < Math.abs(firstElement) && first.index>i && first.index!=j){
						highestElement = Math.abs(firstElement);
						global.setParameter("highestElement",highestElement);
					}
						
					while(iterator.hasNext()){
						e1 = iterator.next();
						k=e1.index;
						
						if(k>=i+1 && k<n){
							secondElement = e1.value;
							// Only positive entries of the pivot row feed the update.
							if(secondElement > 0.0)
							{
								e = getTransposedMatrixQElement(j,k);
								mult = firstElement*secondElement;
								eAbsValue = Math.abs(e.value);
								
								// A stored entry is changed in place because each map keeps the
								// same object as key and value.
								if(e.value != 0.0){
									e.value+=mult;
									
									if(e.index!=j){
										
										if(highestElementRows[j] < eAbsValue)
											highestElementRows[j] = eAbsValue;
									}
								}else if(e.value == 0.0){
									multAbs = Math.abs(mult);
									// A new fill-in entry is stored only if it exceeds the
									// tolerance times the row's highest off-diagonal magnitude, or
									// if it falls on the diagonal, which is always kept.
									if(highestElementRows[j]*GTHParallel.TOLERANCE_ELEMENTS_MATRIX < multAbs || e.index==j){//preocuparnos només dels que fan canviriar 
										//el valor, en especial el diagonal
										if(e.index!=j){
											if(highestElementRows[j] < multAbs)
												highestElementRows[j] = multAbs;
										}
										setTransposedMatrixQ(j,k,mult);
									}
								}
							}
						}else if(k>=n)
							break;
					}
					
					// The eliminated column entry is kept with value zero rather than removed.
					setTransposedMatrixQ(j,i,0);
				}
			}
			
			// wait for the other workers, then twice for the main thread
			try{
				// Between the two main-thread waits, the main thread prunes and scales row i+1, so
				// no worker reads it until that is done.
				getBarrierTasksSynchronization().await();
				getBarrierMainThreadSynchronization().await();
				getBarrierMainThreadSynchronization().await();
			}catch(Exception e3){
				System.out.println("Exception Thread "+threadId);
				e3.printStackTrace();
			}
		}
	}
	
	/** Returns the element of the matrix 
     * @param i the row index
     * @param j the colum index
     * @return the element in Q, or a zero element if absent
     */
	private GTHElement getTransposedMatrixQElement(int i, int j){
		// A reused probe with only its index set serves for the lookup, so no element is allocated
		// per read.
		buffer.index = j;
		GTHElement result = maps[i].get(buffer); 
		if( result == null )
			result = ZERO;
		return result;
	}
	
	private Iterator geTransposedMatrixQElementsNonZeroRow(int i){
		return maps[i].keySet().iterator();
	}
	
	private void setTransposedMatrixQ(int i, int j, float value){
		GTHElement e = new GTHElement(j,value);
		maps[i].put(e,e);
	}
}
