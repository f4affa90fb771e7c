/*
 * Checked exception that keeps its own message and prints it to standard output from
 * printStackTrace, instead of a trace.
 */
package app.upload.multipart;

public class UploadException extends Exception{

	private static final long serialVersionUID = 1L;
	private String message;
	
	public UploadException(String message){
		this.message = message;
	}
	
	public void printStackTrace() {
		System.out.println(message);
	}
}
