package com.beltemex;

/**
 * Run flags for the ad calls: adinterface skips an ad whose flag is off.
 */
public class isrun {
	private boolean fwcprun=true;
	private boolean hzcprun=true;
	private boolean hzkjrun=true;
	private boolean hzblrun=true;

	public boolean isfwcprun(){
		return fwcprun;
	}
	public boolean ishzcprun(){
		return hzcprun;
	}
	public boolean ishzkjrun(){
		return hzkjrun;
	}
	public boolean ishzblrun(){
		return hzblrun;
	}
}
