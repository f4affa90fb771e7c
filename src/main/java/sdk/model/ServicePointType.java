/*
 * Maps each service point to its path name; setUrl changes the shared enum constant for every
 * caller.
 */
package sdk.model;

public enum ServicePointType {
	MULTIBLOCKTRANSFER("multiBlockTransfer"), PLATFORM("platform"), SECRET("secretUrlServicePoint"), OUTLINKSERVICEPOINT("outLinkServicePoint");
	
	private String url;
	private ServicePointType(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
