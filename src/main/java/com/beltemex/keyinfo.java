/*
 * Holds four fixed app id strings, each exposed by a getter; adinterface reads only getkidhz and
 * passes it to its three hz helpers.
 */
package com.beltemex;

public class keyinfo {
  private String kidkg=new String("YOUR_KG_APP_ID");
  private String kidhz=new String("YOUR_HZ_APP_ID");
  private String kidqs=new String("YOUR_QS_APP_ID");
  private String kidjf=new String("YOUR_JF_APP_ID");
  public String getkidkg(){
	  return kidkg;
  }
  public String getkidhz(){
	  return kidhz;
  }
  public String getkidqs(){
	  return kidqs;
  }
  public String getkidjf(){
	  return kidjf;
  }
 
}
