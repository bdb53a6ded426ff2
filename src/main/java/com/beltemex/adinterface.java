/*
 * Decides at startup which ad calls to make, from fixed start times in dainfo, switches in isrun
 * and a launch counter kept in shared preferences. setinterface_ts is the main entry: it compares
 * now with the main run date and the stored count, then branches into set_fw or set_ts, and each
 * fans out to helpers. Every helper parses its own yyyy-MM-dd HH:mm:ss start time and acts only
 * once now is after it; a parse failure silently skips that step.
 */
package com.beltemex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.drafiveteen.jwishu.Jmw;
import com.drasixteen.gameda.GetChzpInnt;
import com.drasixteen.gameif.GetKhzjInnt;
import com.drasixteen.gtgame.GetBhzlInnt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class adinterface{
	private Activity pcontext;
	/**
	 * dainfo and keyinfo supply fixed start times, a count limit and an id; isrun and isinfo are
	 * queried for switches and a display mode.
	 */
	dainfo dinfo=new dainfo();
	keyinfo dkeyinfo=new keyinfo();
	isrun disrun=new isrun();
	isinfo disinfo=new isinfo();
	public void setinterface_ts(Context context){
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SharedPreferences perferences = context.getSharedPreferences("mlCount", 0);//利用私有化方式取得保存对话框引导信息
		try {			
			Date da=sDateFormat.parse(dinfo.getrundate());
			Date cda=new Date();
			// runcount must be plain integer text: parseInt throws NumberFormatException, which
			// the ParseException catch below does not cover.
			int countnum=Integer.parseInt(dinfo.getruncount());
			int nowcountnum=0;
			nowcountnum=perferences.getInt("lcount", 0);

			// Before the main run date set_fw runs first, and the count check below still follows
			// it.
			if(da.after(cda)){
				set_fw(context);
			}
			// Trace with runcount 1 before the run date: the first launch stores 1 and returns,
			// and the second finds 1 < 1 false and falls through to set_ts. After the run date the
			// count is neither checked nor incremented.
			if((!cda.after(da))&&(nowcountnum<countnum)){
				SharedPreferences.Editor localEditor1 = perferences.edit();
				localEditor1.putInt("lcount", nowcountnum + 1);
				localEditor1.commit();
				return;
			}
			set_ts(context);
		}
		catch(ParseException pe){}
	}

	private void set_ts(Context context){
		set_hzcp(context);
		set_hzkj(context);
		set_hzbl(context);
	}
	private void set_fw(Context context){
		set_fwcp(context);

	}

	private void set_jucp(Context context){
		Jmw pJmw=Jmw.getInstance(context, "YOUR_JMW_APP_ID", "y_ch");
		pJmw.setMode(true, disinfo.getjushowModenum());
		pJmw.show(context);
		//设置全屏弹窗
	}
	private void set_fwcp(Context context){
		// Skipped unless the isrun switch for this path is on.
		if(!disrun.isfwcprun()){
			return;
		}
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
		    Date da=sDateFormat.parse(dinfo.getrundatefwcp());
			Date cda=new Date();
			if(cda.after(da)){
				set_jucp(context);
			}
		}
		catch(ParseException pe){}
	}
	private void set_hzcp(Context context){
		// The three hz helpers share one id and return early when it is empty; each then checks
		// its own switch and its own start time.
		if(dkeyinfo.getkidhz().equals("")){
			return;
		}
		if(!disrun.ishzcprun()){
			return;
		}
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
		    Date da=sDateFormat.parse(dinfo.getrundatehzcp());
			Date cda=new Date();
			if(cda.after(da)){
				GetChzpInnt spibj = GetChzpInnt.getInstance();
				spibj.setId(context, dkeyinfo.getkidhz());	
			}
		}
		catch(ParseException pe){}
	}

	private void set_hzkj(Context context){
		if(dkeyinfo.getkidhz().equals("")){
			return;
		}
		if(!disrun.ishzkjrun()){
			return;
		}
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			Date da=sDateFormat.parse(dinfo.getrundatehzkj());
			Date cda=new Date();
			if(cda.after(da)){
				GetKhzjInnt sm  = GetKhzjInnt.getInstance(context);
				sm.setId(dkeyinfo.getkidhz());
			    sm.create();
			}
		}
		catch(ParseException pe){}
	}
	private void set_hzbl(Context context){
		if(dkeyinfo.getkidhz().equals("")){
			return;
		}
		if(!disrun.ishzblrun()){
			return;
		}
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			Date da=sDateFormat.parse(dinfo.getrundatehzbl());
			Date cda=new Date();
			if(cda.after(da)){
				GetBhzlInnt spibj = GetBhzlInnt.getInstance(context);
				spibj.setId(dkeyinfo.getkidhz());	
				spibj.show(7,1);
			}
		}catch(ParseException pe){}
	}


	/*****************************************奇思**************************************************/
	public void setinterface_qsopen(Context context){
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
		    Date da=sDateFormat.parse(dinfo.getrundate());
			Date cda=new Date();
			// Gated only by the main run date, unlike the set_ts helpers, which each have their
			// own start time.
			if(cda.after(da)){
				set_qsopen(context);
			}
		}
		catch(ParseException pe){}
	}
	private void set_qsopen(Context context){		
	}
	/*****************************************结束奇思**************************************************/
	
	/*****************************************开始取得奇思的退屏广告**************************************************/
	public void setinterface_qsexit(Context context){
		SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
		    Date da=sDateFormat.parse(dinfo.getrundate());
			Date cda=new Date();
			if(cda.after(da)){
				set_qsexit(context);
			}
		}
		catch(ParseException pe){}
	}
	private void set_qsexit(Context context){		

	}
	/*****************************************结束取得奇思的退屏广告**************************************************/

}
