/*
 * Reads a classpath resource line by line and returns its whole text as one string.
 */
package org.obnotec.tools.faulttree.mercuryfx.webfiles;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileLoader {

	public static String getSourceCode(String sPath) {
		String sLinha = "";
		BufferedReader br;
		InputStream in ;
		StringBuffer buffer = new StringBuffer();
		
		in = 	FileLoader.class.getResourceAsStream(sPath); ;
		try {

				br = new BufferedReader(new InputStreamReader(in));

				// Guardando as informações do ficheiro  
				if (in!=null){
					while ((sLinha = br.readLine()) != null) {
						// readLine strips line endings, so each line gets a newline back, and CRLF
						// files come out with LF only.
						buffer.append(sLinha + "\n");
						
					}
				}

		} catch (Exception e) {
			throw new IllegalStateException("Could not read resource: " + sPath, e);
		}finally {
			try {
				// Close failures are ignored so they cannot replace the returned text or the
				// wrapped exception.
				in.close();
			}catch (Throwable ignore) {
				
			}
			
		}

		return buffer.toString();
	}

}
