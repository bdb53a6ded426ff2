/*
 * Holds the fixed schedule that adinterface reads: a launch count limit and a set of start times.
 * Each getter returns its value as text, and adinterface parses it there with the pattern
 * yyyy-MM-dd HH:mm:ss. Values are set only in field initializers and nothing changes them at
 * runtime; a value in any other format makes the matching parse fail, so that step is skipped.
 */
package com.beltemex;

public class dainfo {
/*时间格式必须为yyyy-MM-dd HH:mm:ss的格式 不然无法运行*/
	private String  runcount= new String ("1");
	private String  rundate= new String ("2014-09-11 18:00:00");//填写在此时间点后运行的广告启动时间（没有在此时间点前运行过为准）
	private String  rundatekgts= new String ("1900-01-01 00:00:00");//开关控制的提示时间
	private String  rundatehzcp= new String ("1900-01-01 00:00:00");//互众传屏广告启动时间
	private String  rundatehzkj= new String ("1900-01-01 00:00:00");//互众空降广告启动时间
	private String  rundatehzbl= new String ("1900-01-01 00:00:00");//互众拔旗广告启动时间
	private String  rundateqscp= new String ("1900-01-01 00:00:00");//奇思传屏广告启动时间
	private String  rundateqsexit= new String ("1900-01-01 00:00:00");//奇思退屏广告启动时间
	private String  rundatejfts= new String ("1900-01-01 00:00:00");//积分控制的提示时间
	private String  rundatejfcp= new String ("1900-01-01 00:00:00");//积分传屏广告启动时间
	private String  rundatedjcp= new String ("1900-01-01 00:00:00");//点金传屏广告启动时间
	private String  rundatefwcp= new String ("1900-01-01 00:00:00");//聚无线传屏广告启动时间
	
	public String getrundate(){
		return rundate;
	}
	public String getrundatekgts(){
		return rundatekgts;
	}
	public String getrundatehzcp(){
		return rundatehzcp;
	}
	public String getrundatehzkj(){
		return rundatehzkj;
	}
	public String getrundatehzbl(){
		return rundatehzbl;
	}
	public String getrundateqscp(){
		return rundateqscp;
	}	
	public String getrundateqsexit(){
		return rundateqsexit;
	}
	public String getrundatejfts(){
		return rundatejfts;
	}
	public String getrundatejfcp(){
		return rundatejfcp;
	}
	public String getrundatedjcp(){
		return rundatedjcp;
	}
	public String getrundatefwcp(){
		return rundatefwcp;
	}
	
	/**
	 * Read through Integer.parseInt, so it must stay a decimal integer string.
	 */
	public String getruncount(){
		return runcount;
	}
}
