/*
 * Serves one client connection at a time through a fixed sequence: accept, read a method name,
 * receive the model file and then the parameters file, evaluate, and send results back before
 * closing the socket. Each file travels as an int length followed by the raw bytes and overwrites
 * a fixed file in the working directory. For SPN runs, the connection's thread polls isCompleted
 * until finish or fail sets it.
 */
package com.elteren.remote;

import com.elteren.entities.ProjectDesdac;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.obnotec.tools.spn.model.EDSPN;

public class SocketServer {

	private static final String STATIONARY_SIMULATION = "stationary_simulation";
	private static final String TRANSIENT_SIMULATION = "transient_simulation";
	private static final String SIMPLE_MODEL_TRANSIENT_SIMULATION = "simple_model_transient_simulation";
	private static final String RBD_ANALYSIS = "rbd_analysis";

	private File modelFile = new File("model-copy.txt");
	private File parametersFile = new File("parameters-copy.txt");
	private File resultsFile = new File("remote-results.txt");

	//sockets
	private ServerSocket serverSocket;
	private Socket socket;
	private DataInputStream dataInputStream;
	private DataOutputStream dataOutputStream;

	private int port;

	private boolean isTransient;
	/**
	 * Volatile so that values written by finish or fail are seen by the polling loop in
	 * evaluateSPN.
	 */
	private volatile boolean isCompleted;
	private volatile Exception failure;

	private String method;

	public SocketServer(int port) {
		super();
		this.port = port;
		// The three files are created only when the model file is absent, and creation errors are
		// ignored. Opening a FileOutputStream creates a missing file anyway.
		if(!modelFile.exists()){
			try {
				modelFile.createNewFile();
				parametersFile.createNewFile();
				resultsFile.createNewFile();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Starts the server: java com.elteren.remote.SocketServer PORT
	 */
	public static void main(String[] args) throws Exception {
		// Remote mode is switched on before serving, and the port comes from the first argument.
		ProjectDesdac.setRemote(true);
		new SocketServer(Integer.parseInt(args[0])).publish();
	}

	private void createResultsFile(String results){


		FileOutputStream out = null;
		PrintWriter writer = null;

		try {

			// With append set to false, each results string replaces the file's previous contents.
			out = new FileOutputStream(resultsFile, false);
			writer = new PrintWriter(out);

			writer.write(results);

		} catch (FileNotFoundException ex) {
			Logger.getLogger(SocketServer.class.getName()).log(Level.SEVERE, null, ex);
		} finally{

			if( writer != null ) writer.close();
			if( out != null ) try {
				out.close();
			} catch (IOException ex) {}

		}

	}

	private void deleteFiles(){
		modelFile.delete();
		parametersFile.delete();
		System.out.println(resultsFile.delete());
	}

	public void publish()  throws IOException, FileNotFoundException, Exception{

		try{

			publishServer();

			// Each pass serves one connection. A failure in any step is logged, the socket is
			// closed in finally, and the loop waits for the next client.
			while( true ){

				try {

					waitConnections();
					receiveMethod();
					receiveModel();
					receiveParameters();
					evaluateModel();

				} catch (Exception e){
					Logger.getLogger(SocketServer.class.getName()).log(Level.SEVERE, null, e);
				} finally {
					if( socket != null ) try {
						socket.close();
					} catch (IOException ex) {}
				}

			}

		} catch (Exception ex){

			// Only publishServer failures reach this point, because the loop catches every
			// Exception per connection.
			System.out.println("INTERNAL ERROR - "+ex.getMessage());
			ex.printStackTrace();

		}

	}

	private void evaluateModel() throws Exception {
		// receiveMethod accepts only four names, so this final branch covers the transient and
		// stationary SPN methods.
		if( method.equals(RBD_ANALYSIS) ){
			evaluateRBD();
		} else if ( method.equals(SIMPLE_MODEL_TRANSIENT_SIMULATION) ){
			evaluateSimpleModelCreatorSPN();
		} else {
			evaluateSPN();
		}
	}

	private void evaluateRBD() throws Exception {
		RemoteRBDEvaluation remoteEvaluation = new RemoteRBDEvaluation(modelFile, parametersFile, this);
		System.out.println("Generating Model...");
		remoteEvaluation.generateModel();
		System.out.println("Model Generated");
		System.out.println("Performing...");
		remoteEvaluation.evaluate();
	}

	private void evaluateSimpleModelCreatorSPN() throws Exception {

	}

	private void evaluateSPN() throws Exception{

		// Reset before starting, so a completion or failure left over from an earlier connection
		// cannot end this wait at once.
		isCompleted = false;
		failure = null;
		System.out.println("Generating Model...");
		EDSPN edspn = new ModelGenerator(modelFile).generateModel();
		System.out.println("Model Generated");

		System.out.println("Performing...");
		RemoteSPNEvaluation remoteEvaluation = new RemoteSPNEvaluation(parametersFile, edspn, this, isTransient);
		remoteEvaluation.evaluate();

		while( !isCompleted ){
			Thread.sleep(100);
		}
		// A failed evaluation ends the wait too; publish logs it and closes the connection unanswered.
		if( failure != null ) throw failure;

	}

	private void receiveParameters() throws IOException {
		long initial = System.currentTimeMillis();
		receiveFile(parametersFile);
		long end = System.currentTimeMillis();
		System.out.println("Parameters File Received. Time (ms): " + (end - initial));
	}

	private void receiveModel() throws IOException {
		long initial = System.currentTimeMillis();
		receiveFile(modelFile);
		long end = System.currentTimeMillis();
		System.out.println("Model File Received. Time (ms): " + (end - initial));
	}

	private void waitConnections() throws IOException{

		socket = serverSocket.accept();
		System.out.println("Accepted connection : " + socket);

		dataOutputStream = new DataOutputStream(socket.getOutputStream());
		dataInputStream = new DataInputStream(socket.getInputStream());

	}

	private void publishServer() throws IOException, SocketException {
		System.out.println("Publishing Service...");

		serverSocket = new ServerSocket(port);
		// A timeout of 0 makes accept block with no limit.
		serverSocket.setSoTimeout(0);

		System.out.println("Service published successfully on port " + port);
		System.out.println("Waiting connections...");
	}

	public void finish() {
		try{
			System.out.println("Model Performed Successfully");

			// Sends the results file as it already exists on disk, whereas finish(String) writes
			// the file first.
			sendFile(resultsFile);

			deleteFiles();

			isCompleted = true;

		} catch (Exception ex){
			System.out.println("INTERNAL ERROR - "+ex.getMessage());
			fail(ex);
		} 
	}

	private void sendFile(File file) throws IOException, FileNotFoundException {

		// Uses the same framing receiveFile reads: an int length, then that many bytes on the
		// socket's stream.
		byte [] mybytearray  = new byte [(int)file.length()];
		dataOutputStream.writeInt((int)file.length());
		FileInputStream fis = new FileInputStream(file);
		BufferedInputStream bis = new BufferedInputStream(fis);
		bis.read(mybytearray,0,mybytearray.length);
		bis.close();
		OutputStream os = socket.getOutputStream();

		System.out.println("Sending...");
		os.write(mybytearray,0,mybytearray.length);
		os.flush();

	}

	private void receiveFile(File file) throws FileNotFoundException, IOException {

		int bytesRead;
		int current = 0;

		int length = dataInputStream.readInt();
		if( length < 0 ) throw new IOException("Invalid file length: " + length);
		// Reads in chunks of at most 8192 bytes and never past the announced length, so 20000
		// bytes arrive in reads of up to 8192, 8192 and 3616. If the stream ends early, the loop
		// stops and leaves a shorter file.
		byte [] mybytearray  = new byte [Math.min(length, 8192)];
		InputStream is = socket.getInputStream();

		FileOutputStream fos = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(fos);

		while( current < length ) {
			bytesRead = is.read(mybytearray, 0, Math.min(mybytearray.length, length - current));
			if( bytesRead < 0 ) break;
			bos.write(mybytearray, 0, bytesRead);
			current += bytesRead;
		}

		bos.flush();

		bos.close();
	}

	/**
	 * Stores the exception and ends the wait in evaluateSPN, which then throws it.
	 */
	void fail(Exception ex) {
		failure = ex;
		isCompleted = true;
	}

	void finish(String results) {

		createResultsFile(results);

		try{
			System.out.println("Model Performed Successfully");

			sendFile(resultsFile);

			deleteFiles();

			isCompleted = true;

		} catch (Exception ex){
			System.out.println("INTERNAL ERROR - "+ex.getMessage());
			fail(ex);
		} 
	}

	private void receiveMethod() throws IOException {
		boolean hasValidMethod = false;
		// Keeps reading names on the same connection and replies "Unsupported Method" to each
		// unknown one. isTransient later selects the parameter layout that RemoteSPNEvaluation
		// reads.
		while (!hasValidMethod){
			try {
				method = dataInputStream.readUTF();
				if( method.equals(TRANSIENT_SIMULATION) ){
					isTransient = true;
					hasValidMethod = true;
				} else if( method.equals(STATIONARY_SIMULATION) ){
					isTransient = false;
					hasValidMethod = true;
				} else if( method.equals(RBD_ANALYSIS) ){
					isTransient = false;
					hasValidMethod = true;
				} else if( method.equals(SIMPLE_MODEL_TRANSIENT_SIMULATION) ){
					isTransient = true;
					hasValidMethod = true;
				} else {
					dataOutputStream.writeUTF("Unsupported Method");
				}
			} catch (IOException ex) {
				throw ex;
			}
		}
	}

}
