/*
 * Serializable data holder for one gift offer: its code, counts, times, platforms and
 * descriptions. Several setters derive display fields as a side effect. setType fills typename,
 * setVtype fills vtypename, and setPtype builds vtypeimg as an HTML snippet that includes gname.
 * getSurplus recomputes the remaining count each time it is called. Because setPtype reads gname
 * when it runs, gname must be set first.
 */
package com.talsaro.gifthelper.bean;

import java.io.Serializable;

public class WebGiftBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;//礼包ID
	private String gcode;//礼包code
	private String turl;
	private String indexpy;
	private String giftname;//礼包名字
	private int number;//发放数量
	private String keyword;//关键词
	private String descs;
	private int exchanges = 0;//已领数
	private String addtime;
	private String sendtime;
	private String overtime;
	private int type;//0、1礼包卡,其他激活码
	/**
	 * Overwritten on every getSurplus call, so a value given to setSurplus is never returned.
	 */
	private int surplus;
	private String operators;
	private String explains;//使用说明
	private String originalcode;//原始代码
	private String iconurl;
	private String gid;		//gift表id
	private String operatorsid;//操作人id
	private String gname;
	private String uid;
	private int integral;
	private int flag;
	private String vtype;//0网站,1微信,其他手机客户端
	private int onclicks;//点击数
	private String ptype;//礼包平台1安卓2苹果,其他WP
	private String vtypeimg;
	private String vtypename;
	private String typename;
	private int gtype;
	private int isintegral;
	private int marks;//评分
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public String getGiftname() {
		return giftname;
	}
	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}
	public String getGcode() {
		return gcode;
	}
	public void setGcode(String gcode) {
		this.gcode = gcode;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public int getExchanges() {
		return exchanges;
	}
	public void setExchanges(int exchanges) {
		this.exchanges = exchanges;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public String getOvertime() {
		return overtime;
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public int getType() {
		return type;
	}
	/**
	 * Types 0 and 1 both give "礼包卡", and any other value, such as 5, gives "激活码". The label stays
	 * until the next setType or setTypename call.
	 */
	public void setType(int type) {
		if(type==0){
			this.typename = "礼包卡";	
		}else if(type==1){
			typename = "礼包卡";	
		}else{
			typename = "激活码";	
		}
		this.type = type;
	}
	public String getOperators() {
		return operators;
	}
	public void setOperators(String operators) {
		this.operators = operators;
	}
	/**
	 * For example, number 100 and exchanges 30 give 70. The result is negative if exchanges
	 * exceeds number.
	 */
	public int getSurplus() {
		surplus = number - exchanges;
		return surplus;
	}
	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getExplains() {
		return explains;
	}
	public void setExplains(String explains) {
		this.explains = explains;
	}
	public String getOriginalcode() {
		return originalcode;
	}
	public void setOriginalcode(String originalcode) {
		this.originalcode = originalcode;
	}
	public String getDescs() {
		return descs;
	}
	public void setDescs(String descs) {
		this.descs = descs;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getOperatorsid() {
		return operatorsid;
	}
	public void setOperatorsid(String operatorsid) {
		this.operatorsid = operatorsid;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getVtype() {
		return vtype;
	}
	/**
	 * vtype must not be null, because equals is called on it. "0" gives "网站", "1" gives "微信", and
	 * any other string, including "", gives "手机客户端".
	 */
	public void setVtype(String vtype) {
		if(vtype.equals("0")){
			this.vtypename = "网站";	
		}else if(vtype.equals("1")){
			vtypename = "微信";	
		}else{
			vtypename = "手机客户端";	
		}
		this.vtype = vtype;
	}
	public int getIsintegral() {
		return isintegral;
	}
	public void setIsintegral(int isintegral) {
		this.isintegral = isintegral;
	}
	public int getMarks() {
		return marks;
	}
	public void setMarks(int marks) {
		this.marks = marks;
	}
	public String getVtypename() {
		return vtypename;
	}
	public void setVtypename(String vtypename) {
		this.vtypename = vtypename;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}


	public String getPtype() {
		return ptype;
	}
	/**
	 * ptype is a comma-separated list of platform codes and must not be null. For example, "1,2"
	 * with gname "X" yields an Android icon tag followed by an Apple icon tag. Any other token
	 * adds a WP icon, and so does an empty middle token as in "1,,2". If gname is unset, the alt
	 * and title text read "null".
	 */
	public void setPtype(String ptype) {
		String typeimgs="";
		String typeArray[] = ptype.split(",");
		for(int i= 0;i<typeArray.length;i++){
			if(typeArray[i].equals("1")){
				// The Android tag is followed by three non-breaking spaces and the Apple tag by
				// two. The WP tag gets none.
				typeimgs= typeimgs+"<img src='/images/android_ico.png' alt=\""+gname+"礼包\" title=\""+gname+"安卓礼包\" />&nbsp;&nbsp;&nbsp;";
			}else if(typeArray[i].equals("2")){
				typeimgs= typeimgs+"<img src='/images/apple_ico.png' alt=\""+gname+"礼包\" title=\""+gname+"苹果礼包\"/>&nbsp;&nbsp;";
			}else{
				typeimgs= typeimgs+"<img src='/images/wp_ico.png' alt=\""+gname+"礼包\" title=\""+gname+"WP礼包\"/>";
			}
		}
		// Replaces any vtypeimg set earlier.
		setVtypeimg(typeimgs);
		this.ptype = ptype;
	}
	public String getIndexpy() {
		return indexpy;
	}
	public void setIndexpy(String indexpy) {
		this.indexpy = indexpy;
	}
	public int getGtype() {
		return gtype;
	}
	public void setGtype(int gtype) {
		this.gtype = gtype;
	}
	public int getOnclicks() {
		return onclicks;
	}
	public void setOnclicks(int onclicks) {
		this.onclicks = onclicks;
	}
	public String getTurl() {
		return turl;
	}
	public void setTurl(String turl) {
		this.turl = turl;
	}
	public String getVtypeimg() {
		return vtypeimg;
	}
	public void setVtypeimg(String vtypeimg) {
		this.vtypeimg = vtypeimg;
	}

}
