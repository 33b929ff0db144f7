package org.obnotec.tools.dtmc.numeric;

import java.util.Iterator;
import java.util.TreeMap;

import org.obnotec.model.ProgressListener;
import org.obnotec.tools.concurrent.ConcurrentContext;
import org.obnotec.tools.concurrent.CooperativeThreadManager;
import org.obnotec.tools.concurrent.ThreadBehavior;
import org.obnotec.tools.ctmc.numeric.GenericMatrix;
import org.obnotec.tools.ctmc.numeric.javaml.Element;

public class GTHParallel {
	private ProgressListener _listener;
	/**Matrix in transpose form, or Q (af c'amunt)*/
	GenericMatrix transposedMatrixQ;
	/** matrix size*/
	int n;
    /**vector**/
    double pi[];
    /** number of iteration this is mainly used here for filling up steps*/
    long currentIteration;

    /**
     * Static, so each constructor call overwrites it for every instance and for GTHThread, which
     * reads it directly. The one-argument constructor sets it to 0, which keeps every fill-in
     * entry.
     */
    public static float TOLERANCE_ELEMENTS_MATRIX = 1e-8f;
    
	private TreeMap<GTHElement,GTHElement>[] maps;
	private float[] highestElementRows;
	/**
	 * Reusable lookup key: its index is overwritten before each get, so it belongs to one thread
	 * only.
	 */
	private final GTHElement buffer = new GTHElement(-1,0);
	/**
	 * Returned for absent entries and only read, never stored, so its value must stay 0.
	 */
	private final GTHElement ZERO = new GTHElement(GTHElement.ZERO_ELEMENT_INDEX,0);
	private final static boolean ACTIVATE_SWAP = false;
	
    private String _text;
    
    private int _totalIterations;

    // swap variables
	private final static int AMOUNT_TO_SAVE_FILE = 1000;
	private final static int NUMBER_STATES_ACTIVATE_DISK_SAVING = 10000;
	private int lastIndexSaved;
    
    public long getCurrentIteration(){
    	return currentIteration;
    }
    
    /** constructor of GTH solver
    * @param matrixQ instance of matrix to solve
    * It estimates the stationary probability of the matrix
    */
	public GTHParallel(GenericMatrix matrixQ){
		this(matrixQ,null,0);
	}
	
	/** constructor of GTH solver
    * @param matrixQ instance of matrix to solve
    * @param listener of the progress events
    * @param gthError relative tolerance below which matrix elements are dropped
    * It estimates the stationary probability of the matrix
    */
	public GTHParallel(GenericMatrix matrixQ, ProgressListener listener, float gthError){
		_listener = listener;
		TOLERANCE_ELEMENTS_MATRIX = gthError;
		// Elimination works on rows of the transposed form, that is, on columns of Q.
		if(!matrixQ.isTransposed())
			matrixQ.transpose();
		n = matrixQ.rows();
		transposedMatrixQ = matrixQ;
		
		pi = new double[n];
		currentIteration = 0;
		_text = "";
		calculateTotalIterations();
	}
	
	/** returns the stationary probability of the matrix passed*/
	public double[] getProbabilityVector(){
		return pi;
	}
	
	/** returns the total amount of iterations 
     * @return the numer of iterations
     */	
	private int calculateTotalIterations(){
		// One unit per elimination step (n-1) plus the final update after normalisation, so
		// currentIteration ends at n.
		_totalIterations = n;
		return _totalIterations;
	}
	
	/** returns the total amount of iterations 
     * @return the numer of iterations
     */
	public int getTotalIterations(){
		return _totalIterations;
	}
	
	/**calculates the stationary probability by GTH method
    * @return the estimated vector of stationary probabilities
    */
	public double[] perform(){
		double scale = 0;
		Iterator<Element> iteratorML = null;
		Iterator<GTHElement> iterator = null;
		Element mle = null;
		GTHElement e = null, e1 = null;
		
		int intervals = 10;
		
		int j=0;
		float highestElement = 0;
		// Above 1000 states the listener is updated every step; otherwise every tenth step.
		if(pi.length>1000)
			intervals = 1;
		
		maps = new TreeMap[transposedMatrixQ.rows()];
		highestElementRows = new float[transposedMatrixQ.rows()];
		int size = transposedMatrixQ.rows();
		for(int i=0;i<size;i++){
			maps[i]=new TreeMap<GTHElement,GTHElement>();
			// Row 0 is normalised here because the main loop only normalises rows 1..n-1 (j =
			// i+1). Its entries past the diagonal are divided by scale = -Q(0,0).
			if(i==0)
				scale = (-1)*transposedMatrixQ.get(i,i);
			
			iteratorML = transposedMatrixQ.getElementsNonZeroRow(i);
			
			while(iteratorML.hasNext()){
				mle = iteratorML.next();
				
				e = new GTHElement(mle.index,(float)mle.value);
				
				// Largest off-diagonal magnitude per row; the workers compare new fill-in against
				// it.
				if(e.index!=i && highestElementRows[i] < Math.abs(e.value))
					highestElementRows[i] = Math.abs(e.value);
				//si és la fila 0, també ens calculem tota la part de la suma que representa 
				//la diagonal dividida l'escala
				if(i==0 && e.index >= i+1 && e.index < n){//en teoria el valor ha de ser > 0, per això només comparem
					// l'index de columna
					e.value /= (float)scale;
				}
				
				maps[i].put(e,e);
			}
			
			transposedMatrixQ.removeRow(i);
		}
		
		//per estalviar espai
		transposedMatrixQ = null;
		
		int numberOfThreads = Runtime.getRuntime().availableProcessors();
		
		ConcurrentContext context = new ConcurrentContext();
		context.setParameter("transposedMatrixQ", maps);
		context.setParameter("threads", numberOfThreads);
		context.setParameter("highestElementRows", highestElementRows);
		
		CooperativeThreadManager cooperativeThreadManager = null;
		
		//-----------PART CONCURRENT--------------
		initSwapConfig();
		
		// Step i eliminates column i from rows i+1..n-1 in the workers. This thread then
		// normalises row i+1 so it is ready as the next pivot row.
		for(int i = 0;i<n-1;i++){
			
			if(currentIteration % intervals == 0)
	    		updateListener();
			currentIteration++;
			
			// Workers are started once and run all n-1 steps themselves; later steps only release
			// them.
			if(cooperativeThreadManager==null){
				cooperativeThreadManager = new CooperativeThreadManager(context,numberOfThreads,GTHThread.class,false);
				cooperativeThreadManager.executeThreads();
			}
			// The two notifyThreads calls per step pair with the two main-barrier waits in
			// GTHThread. The first follows the workers' elimination; the second lets them start
			// step i+1 after row j is scaled.
			cooperativeThreadManager.notifyThreads();
			
			j=i+1;
			
			// The Float cast relies on the worker holding row i+1 having set this entry during the
			// step.
			highestElement = ((Float)context.getParameter("highestElement"));
			context.setParameter("highestElement",(float)0);
			
			// Row j is divided by its negated diagonal so that the next step and back-substitution
			// can use it as it stands.
			scale = -1*getTransposedMatrixQElement(j,j).value;
			iterator = geTransposedMatrixQElementsNonZeroRow(j);
			
			// elements negligible against the highest element of the pivot column are dropped
			float threshold = highestElement*TOLERANCE_ELEMENTS_MATRIX;
			while(iterator.hasNext()){
				e1 = iterator.next();
				
				// Entries left of column i are no longer read. The diagonal is never dropped,
				// whatever its size.
				if(e1.index < i)
					iterator.remove();
				else if(e1.index > i && Math.abs(e1.value) < threshold && e1.index!=j)
					iterator.remove();
				else if(e1.index > j){
					e1.value/=(float)scale;
				}
				
			}
			
			//save rows
			saveMatrixRows(i);
			
			//-------END PART ONE--------
			cooperativeThreadManager.notifyThreads();
		}
		
		e1=null;e=null;iterator=null;
		// The last state is fixed at 1 and the vector is normalised afterwards, so only ratios
		// matter. An empty matrix fails here.
		pi[n-1] = 1;
		double norm = pi[n-1];
		
		for(int i=n-2;i>=0;i--){
			iterator = geTransposedMatrixQElementsNonZeroRow(i);
			
			loadMatrixRows(i);
			while(iterator.hasNext()){
				e = iterator.next();
				
				if(e.index>=i+1 && e.index < n){
					// Row i holds scaled entries for the states above i, so pi[i] is their
					// weighted sum.
					pi[i]+=e.value*pi[e.index];
				}else if(e.index >= n)
					break;
			}
			
			norm += pi[i];
			// Row i is not read again once its probability is known.
			maps[i]=null;//alliberar
		}
		
		
		for(int i=0;i<pi.length;i++)
			pi[i]/=norm;
		
		currentIteration++;
		updateListener();
		
		maps = null;
		return pi;
	}


	/** returns the text message that indicates the current status
     * @return string with current status
     */
	public String getText(){
		return _text;
	}	

	/** main method, not in use
    */
	public static void main(String[] args){
		
	}
	
	private void updateListener(){
		if(_listener != null)
			_listener.update(currentIteration, _text);
	}

	/** Returns the element of the matrix 
     * @param i the row index
     * @param j the colum index
     * @return the element in Q, or a zero element if absent
     */
	private GTHElement getTransposedMatrixQElement(int i, int j){
		buffer.index = j;
		GTHElement result = maps[i].get(buffer); 
		if( result == null )
			result = ZERO;
		return result;
	}
	
	private Iterator geTransposedMatrixQElementsNonZeroRow(int i){
		return maps[i].keySet().iterator();
	}
	
	private void printMatrix(){
		for(int i=0;i<maps.length;i++){
			System.out.print("{");
			for(int j=0;j<maps.length;j++){
				System.out.print(getTransposedMatrixQElement(i,j).value);
				if(j<maps.length-1)
					System.out.print(",");
			}
			System.out.print("}");
			if(i<maps.length-1)
				System.out.println(",");
			else
				System.out.println();
		}
		System.out.println("};");
	}

	//------SWAP CODE---
	private void initSwapConfig(){}
	
	private void loadMatrixRows(int stateCounter){}
	
	private void saveMatrixRows(int stateCounter){}
}
