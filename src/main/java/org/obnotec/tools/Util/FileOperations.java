/*
 * Wraps java.io.File calls for a program that works in one directory at a time, like a shell. An
 * instance holds a current directory string, and changeDir moves it down or up. Every create,
 * read, remove and existence call resolves its name argument against that directory. Write and
 * read failures are printed and turned into a false, empty-string or empty-array result instead of
 * being thrown.
 */
package org.obnotec.tools.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves every name against currentDir by string concatenation with the system's file
 * separator. currentDir always ends with the separator.
 */
public class FileOperations {
	private String currentDir = "";
	
	private static final String SEPARATOR = File.separator;
	
	/**
	 * Appending the separator lets later concatenation with a bare name yield a path inside dir,
	 * so "data" becomes "data/" on Unix-like systems.
	 */
	public FileOperations (String dir) {
		currentDir = dir+SEPARATOR;
	}
	
	public void setCurrentDir (String dir) {
		currentDir = dir+SEPARATOR;
	}
	
	public String getCurrentDir () {
		return currentDir;
	}
	
	public boolean createDir(String name) {
		
		File file = new File(currentDir+name);
		return file.mkdir();		
	}
	
	public boolean createFile (String fileName, StringBuilder buffer) {
		return createFile (fileName, buffer.toString());
	}
	
	/**
	 * FileWriter truncates an existing file, so this overwrites rather than appends; closing in
	 * the finally block flushes the buffered text, which is encoded with the platform default
	 * charset.
	 */
	public boolean createFile (String fileName, String content) {
		BufferedWriter buff = null;
		try {
			File file = new File(currentDir+fileName);
			file.createNewFile();
			buff = new BufferedWriter (new FileWriter (file));
			buff.write(content);
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				if (buff != null) {
					buff.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
	}
	
	public boolean createFile (String fileName, byte[] content) {
		BufferedOutputStream buff = null;
		try {
			File file = new File(currentDir+fileName);
			file.createNewFile();
			buff = new BufferedOutputStream (new FileOutputStream (file));
			buff.write(content);
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				if (buff != null) {
					buff.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
	}
	
	public void changeDir (String name) {
		// ".." searches for the separator before the trailing one: for "a/b/" the search starts at
		// index 2 and finds index 1, so currentDir becomes "a/". With no earlier separator the
		// index is -1 and currentDir becomes "".
		if(name.equals("..")) {
			int index = currentDir.lastIndexOf(SEPARATOR, currentDir.length()-2);
			currentDir = currentDir.substring(0,index+1);
			return;
		}
		// Any other name, even one containing separators, is appended as is, followed by a new
		// trailing separator.
		currentDir+=name+SEPARATOR;
	}
	
	public void removeFile(String string) {
		// "*" deletes only plain files directly inside currentDir, and subdirectories with their
		// contents remain.
		if(string.equals("*")) {
			File f = new File(currentDir);
			for(File children:f.listFiles()) {
				if(!children.isDirectory()) {
					children.delete();
				}
			}
			return;
		} else {
			File file = new File(currentDir+string);
			file.delete();
		}			
	}

	public boolean directoryExists(String name) {
		File file = new File(currentDir+name);
		if(file.exists() && file.isDirectory()) {
			return true;
		} else {
			return false;
		}
	}
	
	public List<File> listFiles() {
		List<File> list = new ArrayList<File>();
		File dir = new File(currentDir);
		for(File f:dir.listFiles()) {
			if(!f.isDirectory()) {
				list.add(f);
			}			
		}
		return list;
	}
	
	public String getFileName (String scriptName) {
		// When the argument has no separator, lastIndexOf returns -1 and the whole string is
		// returned.
		int index = scriptName.lastIndexOf(SEPARATOR);
		return scriptName.substring(index+1);
	}
	
	public Iterable<File> listDirectories() {
		List<File> list = new ArrayList<File>();
		File dir = new File(currentDir);
		for(File f:dir.listFiles()) {
			if(f.isDirectory()) {
				list.add(f);
			}			
		}
		return list;
	}

	/**
	 * The buffer is sized from File.length and filled by a single read call; bytes are decoded
	 * with the platform default charset, and an IOException yields "".
	 */
	public String readFile(String string) {
		File file =new File(currentDir+string);
	    long size = file.length();

	    byte[] data = new byte[(int) size];
	    try (BufferedInputStream buff = new BufferedInputStream(new FileInputStream(file))) {
	    	buff.read(data);
	    } catch (IOException ex) {
	    	ex.printStackTrace();
	    	return "";
	    }
	    return new String(data);
	}
	
	public byte[] readFileBytes(String string) {
		File file =new File(currentDir+string);
	    long size = file.length();

	    byte[] data = new byte[(int) size];
	    try (BufferedInputStream buff = new BufferedInputStream(new FileInputStream(file))) {
	    	buff.read(data);
	    	return data;
	    } catch (IOException ex) {
	    	ex.printStackTrace();
	    	
	    	return new byte[0];
	    }
	    
	}

	public boolean fileExists(String name) {
		File file = new File (currentDir+name);
		System.out.println(file);
		if (file.exists()) {
			return true;
		} else
			return false;
	}
	
	public void removeRecursive (String name) {
		File f = new File (currentDir+name);
		removeRecursive (f);
	}
	
	
	/**
	 * Depth-first: children are deleted before their directory because File.delete removes only
	 * empty directories.
	 */
	public void removeRecursive(File f) {
		if(!f.isDirectory()) {
			System.out.println("Deleting: "+f.getName());
			f.delete();
		} else {
			for (File children: f.listFiles()) {
				removeRecursive(children);
			}
			f.delete();
		}
	}
	
	  public static void main(String[] args) {

		  FileOperations fop = new FileOperations ("bucket1");
		  List<File> l = fop.listFiles();
		  for (File f:l) {
			  System.out.println(f);
		  }
		
	}
	
	


}
