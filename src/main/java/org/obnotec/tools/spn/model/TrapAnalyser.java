package org.obnotec.tools.spn.model;

import java.util.ArrayList;

/**
 * Finds minimal siphons and traps from a matrix whose rows are the set members. A set is an int
 * array with 1 at each member row.
 */
public class TrapAnalyser {
	int [][] matrix;
	
	/**
	 * Keeps only the sign of each entry, e.g. 3 becomes 1 and -2 becomes -1. Needs at least one
	 * row, and every row at least as long as the first.
	 */
	public TrapAnalyser(int [][] matrix){
		int[][] newMatrix = new int [matrix.length][matrix[0].length];
		for (int x=0;x<matrix.length;x++){
			for (int y=0;y<matrix[0].length;y++){
				int value = 0;
				if (matrix[x][y] >= 1){
					value = 1;
				}else if (matrix[x][y] <= -1){
					value = -1;
				}
				newMatrix[x][y] = value;
			}
		}
		this.matrix = newMatrix;
	}
	
	/**
	 * Grows a set from each single row and merges the results, so that no kept set contains
	 * another.
	 */
	public ArrayList<int[]> allMinimalSiphon(){
		ArrayList<int[]> result = new ArrayList<>();
		for (int i=0;i<matrix.length;i++){
			
			ArrayList<int[]> aux = findMinimalSiphon(i);
			result = mergeSiphon(result,aux);
		}
		return result;
	}
	
	public ArrayList<int[]> allMinimalTrap(){
		ArrayList<int[]> result = new ArrayList<>();
		for (int i=0;i<matrix.length;i++){
			
			ArrayList<int[]> aux = findMinimalTrap(i);
			result = mergeSiphon(result,aux);
		}
		return result;
	}
	
	private ArrayList<int[]> findMinimalSiphon(int i){
		int []siphon = new int[matrix.length];
		siphon[i] = 1;
		int [] V = new int[matrix[i].length];
		for (int x=0;x<matrix[i].length;x++){
			V[x] = matrix[i][x];
		}
		boolean s = true;
		return neutralize(matrix,siphon,V);
	}
	
	private ArrayList<int[]> findMinimalTrap(int i){
		int []siphon = new int[matrix.length];
		siphon[i] = 1;
		int [] V = new int[matrix[i].length];
		for (int x=0;x<matrix[i].length;x++){
			V[x] = matrix[i][x];
		}
		boolean s = true;
		return neutralizeTrap(matrix,siphon,V);
	}

	/**
	 * V is the element-wise sum of the member rows. Each column summing to exactly 1 branches once
	 * per non-member row with -1 there; a sum of 2 or more does not branch. A column with no such
	 * row makes the whole branch return null.
	 */
	private ArrayList<int[]> neutralize(int[][] matrix, int[] siphon, int[] V) {
		ArrayList<int[]> siphons = new ArrayList<>();
		boolean hasOnes = false;
		//Verify if V has 1 
		for (int x=0;x<V.length;x++){
			if (V[x]==1){
				hasOnes = true;
				
				//Find all rows with -1 in column x that are not in the siphon yet
				ArrayList<Integer> matchs = findMatch(matrix,siphon,x);
				//if there is no match, this function must stop and return null
				if (matchs == null || matchs.size()==0)
					return null;
				
				ArrayList<int[]> aux = new ArrayList<>();
				for (int m:matchs){
					int[] newV = computeV(V,matrix, m);
					// Each branch works on a copy, so sibling branches never see each other's
					// rows.
					int[] newSiphon = siphon.clone();
					newSiphon[m]=1;
					aux = neutralize(matrix,newSiphon,newV);
					if (aux != null )
						siphons = mergeSiphon(siphons,aux);
				}
			}
		}
		//Termination: no element of V is 1, so the current set is a siphon
		if (!hasOnes)
			siphons.add(siphon);
		
		return siphons;
	}
	
	/**
	 * Mirror of neutralize: columns summing to exactly -1 are filled with rows holding 1 there.
	 */
	private ArrayList<int[]> neutralizeTrap(int[][] matrix, int[] siphon, int[] V) {
		ArrayList<int[]> siphons = new ArrayList<>();
		boolean hasOnes = false;
		//Verify if V has -1 
		for (int x=0;x<V.length;x++){
			if (V[x]==-1){
				hasOnes = true;
				
				//Find all rows with 1 in column x that are not in the trap yet
				ArrayList<Integer> matchs = findMatchTrap(matrix,siphon,x);
				//if there is no match, this function must stop and return null
				if (matchs == null || matchs.size()==0)
					return null;
				
				ArrayList<int[]> aux = new ArrayList<>();
				for (int m:matchs){
					int[] newV = computeV(V,matrix, m);
					int[] newSiphon = siphon.clone();
					newSiphon[m]=1;
					aux = neutralizeTrap(matrix,newSiphon,newV);
					if (aux != null )
						siphons = mergeSiphon(siphons,aux);
				}
			}
		}
		//Termination: no element of V is -1, so the current set is a trap
		if (!hasOnes)
			siphons.add(siphon);
		
		return siphons;
	}
	
	/**
	 * The first argument is the list built so far. If either list is empty, the other is returned
	 * as is, not copied. A new set joins only if it neither equals nor contains a set of the first
	 * list. It then replaces every kept set that contains or equals it.
	 */
	private ArrayList<int[]> mergeSiphon(ArrayList<int[]> aux, ArrayList<int[]> siphons) {
		ArrayList<int[]> merge = new ArrayList<>();
		if (siphons==null || siphons.size()==0){
			return aux;
		}else if (aux==null || aux.size()==0){
			return siphons;
		}else{
			for (int[]a:aux){
				merge.add(a);
			}
			for (int[]s: siphons){
				boolean minimal = isMinimal(aux,s);
				if(minimal==true){
					// Removing from a copy avoids changing merge while it is being iterated.
					ArrayList<int[]> newMerge = (ArrayList<int[]>) merge.clone();
					//Remove all bigger than s from merge
					for (int[] temp:merge){
						boolean contains = contains(temp,s);
						boolean eq = equals(temp,s);
						if (contains==true || eq==true) {
							newMerge.remove(temp);
						}
					}
					newMerge.add(s);
					merge = newMerge;
				}
			}	
		}
		return merge;
	}
	//rows i with -1 in column x that are not yet in the siphon
	private ArrayList<Integer> findMatch(int[][] matrix, int[] siphon, int x) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i=0; i<matrix.length;i++){
			//if row i has -1 in column x, yield i
			int value = matrix[i][x];
			// Skipping members means each step adds a new row, so recursion depth never exceeds
			// the row count.
			if (value==-1&&siphon[i]==0){
				result.add(i);
			}
		}
		return result;
	}
	
	private ArrayList<Integer> findMatchTrap(int[][] matrix, int[] siphon, int x) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i=0; i<matrix.length;i++){
			//if row i has 1 in column x, yield i
			int value = matrix[i][x];
			if (value==1&&siphon[i]==0){
				result.add(i);
			}
		}
		return result;
	}

	/*
	 * Adds row m of the matrix to V, element by element.
	 */
	private int[] computeV(int[] V, int[][] matrix, int m) {
		// Example: {1,0,-1} plus row {-1,1,0} gives {0,1,-1}.
		int [] newV = new int [V.length];
		int [] VofM = getLine(matrix,m);
		for (int i=0;i<V.length;i++){
			newV[i]=V[i]+VofM[i];
		}
		return newV;
	}
	
	private int[] auxcomputeV(int[] V, int[][] matrix, int m) {
		int [] newV = new int [V.length];
		int [] VofM = getLine(matrix,m);
		for (int x=0;x<V.length;x++){
			int valueOfV = V[x];
			int valueOfM = VofM[x];
			if (valueOfV == 0 && valueOfM == 0) {
				newV[x]=0;
			}else{
				int value = valueOfV+valueOfM;
				if(value==0||value>2){
					value = 2;
				}
				newV[x]=value;
			}
			
		}
		return newV;
	}

	private int[] getLine(int[][] matrix, int m) {
		int size = matrix[m].length;
		int[] line = new int [size];
		for (int x=0;x<matrix[m].length;x++){
			line[x] = matrix[m][x];
		}	
		return line;
	}
	
	private int[] getColum(int[][] matrix, int columk) {
		int size = matrix[0].length;
		int[] colum = new int [size];
		for (int x=0;x<matrix.length;x++){
			colum[x] = matrix[x][columk];
		}	
		return colum;
	}
	
	/*
	 * true if every element of "aa" is greater than or equal to
	 * the matching element of "s"
	 */
	private boolean contains(int[] aa, int[] s) {
		// For 0/1 sets this means aa is a superset of s, e.g. {1,1,0} contains {1,0,0}. Equal
		// arrays also count.
		boolean result = true;
		for (int x=0; x<aa.length; x++){
			if(aa[x]<s[x]){
				result = false;
			}	
		}
		return result;
	}
	/*
	 * true if "a" and "s" have the same elements
	 */
	private boolean equals(int[] a, int[] s) {
		boolean result = true;
		for (int x=0; x<a.length; x++){
			if(a[x]!=s[x]){
				result = false;
			}	
		}
		return result;
	}
	
	private boolean isMinimal(ArrayList<int[]> merge, int[] s) {
		boolean result = true;
		for(int[]i: merge){
			boolean t1 = contains(s,i);
			boolean equals = equals(s,i);
			if (t1==true || equals == true){
				result = false;
				break;
			}
		}
		return result;
	}
}
