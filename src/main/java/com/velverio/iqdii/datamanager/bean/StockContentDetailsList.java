/*
 * Holds one record as a large set of string fields, each reachable either directly as a public
 * field or through a matching get/set pair. The class does no parsing, checking or computing, so
 * each value stays exactly as assigned and is null until set. StockFinance groups instances of
 * this class in its list.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * Declares no equals or hashCode, so two instances with identical field values compare unequal and
 * hash by identity. List lookups such as contains or indexOf on a StockFinance list therefore
 * match only the same object. The class does not implement Serializable, so Java serialization of
 * an object graph that reaches an instance fails with NotSerializableException.
 */
public class StockContentDetailsList {
	/**
	 * Every field is a public String that starts as null, so whatever a value represents, it stays
	 * text here. Any conversion, and any failure on null or malformed text, happens in the code
	 * that reads it.
	 */
	public String bd;
	public String bjlr;
	public String bl;
	public String cb;
	public String cc;
	public String ch;
	public String chzz;
	public String chzzl;
	public String chzzt;
	public String ck;
	public String ckhb;
	public String ckqy;
	public String ckzz;
	public String clr;
	public String cls;
	public String cqr;
	public String cwbl;
	public String cwf;
	public String czbl;
	public String dcz;
	public String dhb;
	public String dhd;
	public String dhzb;
	public String dk;
	public String dkck;
	public String dkqy;
	public String dkzz;
	public String dqr;
	public String dtzj;
	public String dz;
	public String fhpx;
	public String fldfz;
	public String fldqy;
	public String fldzc;
	public String fxj;
	public String fxl;
	public String gamma;
	public String gb;
	public String gdbd;
	public String gdqt;
	public String gdqy;
	public String gdrs;
	public String gdyl;
	public String gg;
	public String hg;
	public String hxcz;
	public String hy;
	public String jhb;
	public String jhl;
	public String jll;
	public String jlr;
	public String jlsr;
	public String jnw;
	public String jylr;
	public String jyxj;
	public String jyyl;
	public String jzc;
	public String jzsy;
	public String jzzzl;
	public String ldbl;
	public String ldblp;
	public String ldfz;
	public String ldzc;
	public String ldzzl;
	public String ldzzt;
	public String llj;
	public String lot;
	public String lrb;
	public String lrhb;
	public String lrtb;
	public String lrzzl;
	public String ltag;
	public String lxzf;
	public String mc;
	public String mgjz;
	public String mgpx;
	public String mgsr;
	public String mgsy;
	public String mgxj;
	public String mgyl;
	public String mgzzl;
	public String ml;
	public String mll;
	public String mllp;
	public String mrsh;
	public String ms;
	public String name;
	public String ncdt;
	public String nd;
	public String nmxj;
	public String omega;
	public String pxbl;
	public String pxr;
	public String qybl;
	public String qyhb;
	public String rho;
	public String rjcg;
	public String rzxj;
	public String sdbl;
	public String sdblp;
	public String shj;
	public String shjc;
	public String shjjsy;
	public String sqjjsy;
	public String sqlr;
	public String sqyl;
	public String sr;
	public String srhb;
	public String srtb;
	public String srzzl;
	public String ssqy;
	public String ssr;
	public String sxng;
	public String syt;
	public String theta;
	public String tp;
	public String tzxj;
	public String vega;
	public String whqt;
	public String xjbl;
	public String xjbz;
	public String xjdq;
	public String xjfzb;
	public String xjhb;
	public String xjllb;
	public String xjlrb;
	public String xq;
	public String xsj;
	public String yj;
	public String ysbf;
	public String yszzl;
	public String yszzt;
	public String yw;
	public String yye;
	public String yysr;
	public String zbhb;
	public String zcfz;
	public String zchb;
	public String zfz;
	public String zfzqy;
	public String zg;
	public String zgb;
	public String zgbf30;
	public String zgj;
	public String zjr;
	public String zlr;
	public String zsr;
	public String zxj;
	public String zzc;
	/**
	 * The fields run in alphabetical order and the accessors below follow the same order; nothing
	 * in this class depends on that order.
	 */
	public String zzzzl;

	/**
	 * Each getter returns the stored reference unchanged, or null when nothing was assigned.
	 * Because String is immutable, handing out the reference lets no caller alter the stored
	 * value.
	 */
	public String getBd() {
		return bd;
	}

	/**
	 * Each setter overwrites the field with exactly the argument, keeping null and empty strings
	 * distinct and doing no trimming or checking. Because the fields are also public, code can
	 * assign them without going through a setter, so logic added to a setter would not see those
	 * writes.
	 */
	public void setBd(String bd) {
		this.bd = bd;
	}

	public String getBjlr() {
		return bjlr;
	}

	public void setBjlr(String bjlr) {
		this.bjlr = bjlr;
	}

	public String getBl() {
		return bl;
	}

	public void setBl(String bl) {
		this.bl = bl;
	}

	public String getCb() {
		return cb;
	}

	public void setCb(String cb) {
		this.cb = cb;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getCh() {
		return ch;
	}

	public void setCh(String ch) {
		this.ch = ch;
	}

	public String getChzz() {
		return chzz;
	}

	public void setChzz(String chzz) {
		this.chzz = chzz;
	}

	public String getChzzl() {
		return chzzl;
	}

	public void setChzzl(String chzzl) {
		this.chzzl = chzzl;
	}

	public String getChzzt() {
		return chzzt;
	}

	public void setChzzt(String chzzt) {
		this.chzzt = chzzt;
	}

	public String getCk() {
		return ck;
	}

	public void setCk(String ck) {
		this.ck = ck;
	}

	public String getCkhb() {
		return ckhb;
	}

	public void setCkhb(String ckhb) {
		this.ckhb = ckhb;
	}

	public String getCkqy() {
		return ckqy;
	}

	public void setCkqy(String ckqy) {
		this.ckqy = ckqy;
	}

	public String getCkzz() {
		return ckzz;
	}

	public void setCkzz(String ckzz) {
		this.ckzz = ckzz;
	}

	public String getClr() {
		return clr;
	}

	public void setClr(String clr) {
		this.clr = clr;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getCqr() {
		return cqr;
	}

	public void setCqr(String cqr) {
		this.cqr = cqr;
	}

	public String getCwbl() {
		return cwbl;
	}

	public void setCwbl(String cwbl) {
		this.cwbl = cwbl;
	}

	public String getCwf() {
		return cwf;
	}

	public void setCwf(String cwf) {
		this.cwf = cwf;
	}

	public String getCzbl() {
		return czbl;
	}

	public void setCzbl(String czbl) {
		this.czbl = czbl;
	}

	public String getDcz() {
		return dcz;
	}

	public void setDcz(String dcz) {
		this.dcz = dcz;
	}

	public String getDhb() {
		return dhb;
	}

	public void setDhb(String dhb) {
		this.dhb = dhb;
	}

	public String getDhd() {
		return dhd;
	}

	public void setDhd(String dhd) {
		this.dhd = dhd;
	}

	public String getDhzb() {
		return dhzb;
	}

	public void setDhzb(String dhzb) {
		this.dhzb = dhzb;
	}

	public String getDk() {
		return dk;
	}

	public void setDk(String dk) {
		this.dk = dk;
	}

	public String getDkck() {
		return dkck;
	}

	public void setDkck(String dkck) {
		this.dkck = dkck;
	}

	public String getDkqy() {
		return dkqy;
	}

	public void setDkqy(String dkqy) {
		this.dkqy = dkqy;
	}

	public String getDkzz() {
		return dkzz;
	}

	public void setDkzz(String dkzz) {
		this.dkzz = dkzz;
	}

	public String getDqr() {
		return dqr;
	}

	public void setDqr(String dqr) {
		this.dqr = dqr;
	}

	public String getDtzj() {
		return dtzj;
	}

	public void setDtzj(String dtzj) {
		this.dtzj = dtzj;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getFhpx() {
		return fhpx;
	}

	public void setFhpx(String fhpx) {
		this.fhpx = fhpx;
	}

	public String getFldfz() {
		return fldfz;
	}

	public void setFldfz(String fldfz) {
		this.fldfz = fldfz;
	}

	public String getFldqy() {
		return fldqy;
	}

	public void setFldqy(String fldqy) {
		this.fldqy = fldqy;
	}

	public String getFldzc() {
		return fldzc;
	}

	public void setFldzc(String fldzc) {
		this.fldzc = fldzc;
	}

	public String getFxj() {
		return fxj;
	}

	public void setFxj(String fxj) {
		this.fxj = fxj;
	}

	public String getFxl() {
		return fxl;
	}

	public void setFxl(String fxl) {
		this.fxl = fxl;
	}

	/**
	 * The getter and setter pairs follow the JavaBeans pattern, so the property name seen by
	 * bean-based tools comes from the accessor name. For example, getGamma and setGamma expose the
	 * property gamma, and renaming one accessor without the other splits the property into a
	 * read-only half and a write-only half.
	 */
	public String getGamma() {
		return gamma;
	}

	public void setGamma(String gamma) {
		this.gamma = gamma;
	}

	public String getGb() {
		return gb;
	}

	public void setGb(String gb) {
		this.gb = gb;
	}

	public String getGdbd() {
		return gdbd;
	}

	public void setGdbd(String gdbd) {
		this.gdbd = gdbd;
	}

	public String getGdqt() {
		return gdqt;
	}

	public void setGdqt(String gdqt) {
		this.gdqt = gdqt;
	}

	public String getGdqy() {
		return gdqy;
	}

	public void setGdqy(String gdqy) {
		this.gdqy = gdqy;
	}

	public String getGdrs() {
		return gdrs;
	}

	public void setGdrs(String gdrs) {
		this.gdrs = gdrs;
	}

	public String getGdyl() {
		return gdyl;
	}

	public void setGdyl(String gdyl) {
		this.gdyl = gdyl;
	}

	public String getGg() {
		return gg;
	}

	public void setGg(String gg) {
		this.gg = gg;
	}

	public String getHg() {
		return hg;
	}

	public void setHg(String hg) {
		this.hg = hg;
	}

	public String getHxcz() {
		return hxcz;
	}

	public void setHxcz(String hxcz) {
		this.hxcz = hxcz;
	}

	public String getHy() {
		return hy;
	}

	public void setHy(String hy) {
		this.hy = hy;
	}

	public String getJhb() {
		return jhb;
	}

	public void setJhb(String jhb) {
		this.jhb = jhb;
	}

	public String getJhl() {
		return jhl;
	}

	public void setJhl(String jhl) {
		this.jhl = jhl;
	}

	public String getJll() {
		return jll;
	}

	public void setJll(String jll) {
		this.jll = jll;
	}

	public String getJlr() {
		return jlr;
	}

	public void setJlr(String jlr) {
		this.jlr = jlr;
	}

	public String getJlsr() {
		return jlsr;
	}

	public void setJlsr(String jlsr) {
		this.jlsr = jlsr;
	}

	public String getJnw() {
		return jnw;
	}

	public void setJnw(String jnw) {
		this.jnw = jnw;
	}

	public String getJylr() {
		return jylr;
	}

	public void setJylr(String jylr) {
		this.jylr = jylr;
	}

	public String getJyxj() {
		return jyxj;
	}

	public void setJyxj(String jyxj) {
		this.jyxj = jyxj;
	}

	public String getJyyl() {
		return jyyl;
	}

	public void setJyyl(String jyyl) {
		this.jyyl = jyyl;
	}

	public String getJzc() {
		return jzc;
	}

	public void setJzc(String jzc) {
		this.jzc = jzc;
	}

	public String getJzsy() {
		return jzsy;
	}

	public void setJzsy(String jzsy) {
		this.jzsy = jzsy;
	}

	public String getJzzzl() {
		return jzzzl;
	}

	public void setJzzzl(String jzzzl) {
		this.jzzzl = jzzzl;
	}

	public String getLdbl() {
		return ldbl;
	}

	public void setLdbl(String ldbl) {
		this.ldbl = ldbl;
	}

	public String getLdblp() {
		return ldblp;
	}

	public void setLdblp(String ldblp) {
		this.ldblp = ldblp;
	}

	public String getLdfz() {
		return ldfz;
	}

	public void setLdfz(String ldfz) {
		this.ldfz = ldfz;
	}

	public String getLdzc() {
		return ldzc;
	}

	public void setLdzc(String ldzc) {
		this.ldzc = ldzc;
	}

	public String getLdzzl() {
		return ldzzl;
	}

	public void setLdzzl(String ldzzl) {
		this.ldzzl = ldzzl;
	}

	public String getLdzzt() {
		return ldzzt;
	}

	public void setLdzzt(String ldzzt) {
		this.ldzzt = ldzzt;
	}

	public String getLlj() {
		return llj;
	}

	public void setLlj(String llj) {
		this.llj = llj;
	}

	public String getLot() {
		return lot;
	}

	public void setLot(String lot) {
		this.lot = lot;
	}

	public String getLrb() {
		return lrb;
	}

	public void setLrb(String lrb) {
		this.lrb = lrb;
	}

	public String getLrhb() {
		return lrhb;
	}

	public void setLrhb(String lrhb) {
		this.lrhb = lrhb;
	}

	public String getLrtb() {
		return lrtb;
	}

	public void setLrtb(String lrtb) {
		this.lrtb = lrtb;
	}

	public String getLrzzl() {
		return lrzzl;
	}

	public void setLrzzl(String lrzzl) {
		this.lrzzl = lrzzl;
	}

	public String getLtag() {
		return ltag;
	}

	public void setLtag(String ltag) {
		this.ltag = ltag;
	}

	public String getLxzf() {
		return lxzf;
	}

	public void setLxzf(String lxzf) {
		this.lxzf = lxzf;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getMgjz() {
		return mgjz;
	}

	public void setMgjz(String mgjz) {
		this.mgjz = mgjz;
	}

	public String getMgpx() {
		return mgpx;
	}

	public void setMgpx(String mgpx) {
		this.mgpx = mgpx;
	}

	public String getMgsr() {
		return mgsr;
	}

	public void setMgsr(String mgsr) {
		this.mgsr = mgsr;
	}

	public String getMgsy() {
		return mgsy;
	}

	public void setMgsy(String mgsy) {
		this.mgsy = mgsy;
	}

	public String getMgxj() {
		return mgxj;
	}

	public void setMgxj(String mgxj) {
		this.mgxj = mgxj;
	}

	public String getMgyl() {
		return mgyl;
	}

	public void setMgyl(String mgyl) {
		this.mgyl = mgyl;
	}

	public String getMgzzl() {
		return mgzzl;
	}

	public void setMgzzl(String mgzzl) {
		this.mgzzl = mgzzl;
	}

	public String getMl() {
		return ml;
	}

	public void setMl(String ml) {
		this.ml = ml;
	}

	public String getMll() {
		return mll;
	}

	public void setMll(String mll) {
		this.mll = mll;
	}

	public String getMllp() {
		return mllp;
	}

	public void setMllp(String mllp) {
		this.mllp = mllp;
	}

	public String getMrsh() {
		return mrsh;
	}

	public void setMrsh(String mrsh) {
		this.mrsh = mrsh;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNcdt() {
		return ncdt;
	}

	public void setNcdt(String ncdt) {
		this.ncdt = ncdt;
	}

	public String getNd() {
		return nd;
	}

	public void setNd(String nd) {
		this.nd = nd;
	}

	public String getNmxj() {
		return nmxj;
	}

	public void setNmxj(String nmxj) {
		this.nmxj = nmxj;
	}

	public String getOmega() {
		return omega;
	}

	public void setOmega(String omega) {
		this.omega = omega;
	}

	public String getPxbl() {
		return pxbl;
	}

	public void setPxbl(String pxbl) {
		this.pxbl = pxbl;
	}

	public String getPxr() {
		return pxr;
	}

	public void setPxr(String pxr) {
		this.pxr = pxr;
	}

	public String getQybl() {
		return qybl;
	}

	public void setQybl(String qybl) {
		this.qybl = qybl;
	}

	public String getQyhb() {
		return qyhb;
	}

	public void setQyhb(String qyhb) {
		this.qyhb = qyhb;
	}

	public String getRho() {
		return rho;
	}

	public void setRho(String rho) {
		this.rho = rho;
	}

	public String getRjcg() {
		return rjcg;
	}

	public void setRjcg(String rjcg) {
		this.rjcg = rjcg;
	}

	public String getRzxj() {
		return rzxj;
	}

	public void setRzxj(String rzxj) {
		this.rzxj = rzxj;
	}

	public String getSdbl() {
		return sdbl;
	}

	public void setSdbl(String sdbl) {
		this.sdbl = sdbl;
	}

	public String getSdblp() {
		return sdblp;
	}

	public void setSdblp(String sdblp) {
		this.sdblp = sdblp;
	}

	public String getShj() {
		return shj;
	}

	public void setShj(String shj) {
		this.shj = shj;
	}

	public String getShjc() {
		return shjc;
	}

	public void setShjc(String shjc) {
		this.shjc = shjc;
	}

	public String getShjjsy() {
		return shjjsy;
	}

	public void setShjjsy(String shjjsy) {
		this.shjjsy = shjjsy;
	}

	public String getSqjjsy() {
		return sqjjsy;
	}

	public void setSqjjsy(String sqjjsy) {
		this.sqjjsy = sqjjsy;
	}

	public String getSqlr() {
		return sqlr;
	}

	public void setSqlr(String sqlr) {
		this.sqlr = sqlr;
	}

	public String getSqyl() {
		return sqyl;
	}

	public void setSqyl(String sqyl) {
		this.sqyl = sqyl;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getSrhb() {
		return srhb;
	}

	public void setSrhb(String srhb) {
		this.srhb = srhb;
	}

	public String getSrtb() {
		return srtb;
	}

	public void setSrtb(String srtb) {
		this.srtb = srtb;
	}

	public String getSrzzl() {
		return srzzl;
	}

	public void setSrzzl(String srzzl) {
		this.srzzl = srzzl;
	}

	public String getSsqy() {
		return ssqy;
	}

	public void setSsqy(String ssqy) {
		this.ssqy = ssqy;
	}

	public String getSsr() {
		return ssr;
	}

	public void setSsr(String ssr) {
		this.ssr = ssr;
	}

	public String getSxng() {
		return sxng;
	}

	public void setSxng(String sxng) {
		this.sxng = sxng;
	}

	public String getSyt() {
		return syt;
	}

	public void setSyt(String syt) {
		this.syt = syt;
	}

	public String getTheta() {
		return theta;
	}

	public void setTheta(String theta) {
		this.theta = theta;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getTzxj() {
		return tzxj;
	}

	public void setTzxj(String tzxj) {
		this.tzxj = tzxj;
	}

	public String getVega() {
		return vega;
	}

	public void setVega(String vega) {
		this.vega = vega;
	}

	public String getWhqt() {
		return whqt;
	}

	public void setWhqt(String whqt) {
		this.whqt = whqt;
	}

	public String getXjbl() {
		return xjbl;
	}

	public void setXjbl(String xjbl) {
		this.xjbl = xjbl;
	}

	public String getXjbz() {
		return xjbz;
	}

	public void setXjbz(String xjbz) {
		this.xjbz = xjbz;
	}

	public String getXjdq() {
		return xjdq;
	}

	public void setXjdq(String xjdq) {
		this.xjdq = xjdq;
	}

	public String getXjfzb() {
		return xjfzb;
	}

	public void setXjfzb(String xjfzb) {
		this.xjfzb = xjfzb;
	}

	public String getXjhb() {
		return xjhb;
	}

	public void setXjhb(String xjhb) {
		this.xjhb = xjhb;
	}

	public String getXjllb() {
		return xjllb;
	}

	public void setXjllb(String xjllb) {
		this.xjllb = xjllb;
	}

	public String getXjlrb() {
		return xjlrb;
	}

	public void setXjlrb(String xjlrb) {
		this.xjlrb = xjlrb;
	}

	public String getXq() {
		return xq;
	}

	public void setXq(String xq) {
		this.xq = xq;
	}

	public String getXsj() {
		return xsj;
	}

	public void setXsj(String xsj) {
		this.xsj = xsj;
	}

	public String getYj() {
		return yj;
	}

	public void setYj(String yj) {
		this.yj = yj;
	}

	public String getYsbf() {
		return ysbf;
	}

	public void setYsbf(String ysbf) {
		this.ysbf = ysbf;
	}

	public String getYszzl() {
		return yszzl;
	}

	public void setYszzl(String yszzl) {
		this.yszzl = yszzl;
	}

	public String getYszzt() {
		return yszzt;
	}

	public void setYszzt(String yszzt) {
		this.yszzt = yszzt;
	}

	public String getYw() {
		return yw;
	}

	public void setYw(String yw) {
		this.yw = yw;
	}

	public String getYye() {
		return yye;
	}

	public void setYye(String yye) {
		this.yye = yye;
	}

	public String getYysr() {
		return yysr;
	}

	public void setYysr(String yysr) {
		this.yysr = yysr;
	}

	public String getZbhb() {
		return zbhb;
	}

	public void setZbhb(String zbhb) {
		this.zbhb = zbhb;
	}

	public String getZcfz() {
		return zcfz;
	}

	public void setZcfz(String zcfz) {
		this.zcfz = zcfz;
	}

	public String getZchb() {
		return zchb;
	}

	public void setZchb(String zchb) {
		this.zchb = zchb;
	}

	public String getZfz() {
		return zfz;
	}

	public void setZfz(String zfz) {
		this.zfz = zfz;
	}

	public String getZfzqy() {
		return zfzqy;
	}

	public void setZfzqy(String zfzqy) {
		this.zfzqy = zfzqy;
	}

	public String getZg() {
		return zg;
	}

	public void setZg(String zg) {
		this.zg = zg;
	}

	public String getZgb() {
		return zgb;
	}

	public void setZgb(String zgb) {
		this.zgb = zgb;
	}

	/**
	 * Digits stay in the derived property name: only the first letter after "get" is lowercased,
	 * so getZgbf30 gives the property zgbf30, which matches the field.
	 */
	public String getZgbf30() {
		return zgbf30;
	}

	public void setZgbf30(String zgbf30) {
		this.zgbf30 = zgbf30;
	}

	public String getZgj() {
		return zgj;
	}

	public void setZgj(String zgj) {
		this.zgj = zgj;
	}

	public String getZjr() {
		return zjr;
	}

	public void setZjr(String zjr) {
		this.zjr = zjr;
	}

	public String getZlr() {
		return zlr;
	}

	public void setZlr(String zlr) {
		this.zlr = zlr;
	}

	public String getZsr() {
		return zsr;
	}

	public void setZsr(String zsr) {
		this.zsr = zsr;
	}

	public String getZxj() {
		return zxj;
	}

	public void setZxj(String zxj) {
		this.zxj = zxj;
	}

	public String getZzc() {
		return zzc;
	}

	public void setZzc(String zzc) {
		this.zzc = zzc;
	}

	public String getZzzzl() {
		return zzzzl;
	}

	/**
	 * Like every other setter here, this one returns void and cannot be chained, so setting
	 * several fields takes one statement per value.
	 */
	public void setZzzzl(String zzzzl) {
		this.zzzzl = zzzzl;
	}
}
