/*
 * Models a response with uid, session, a Profile and a Passport whose _3Rd_bind may hold fb, hq
 * and wb entries. It matches Res3Bind field for field, except that its _3Rd_bind also has hq, yet
 * the two share no type, so values cannot pass from one to the other without copying. All nested
 * types are inner classes that need an enclosing instance; fields start null, or zero for
 * ph_verified.
 */
package com.velverio.iqdii.datamanager.bean;

public class Res3Login {

	/**
	 * 用户uid
	 */
	public String uid;

	/**
	 * 用户session
	 */
	public String session;
	/**
	 * 用户名及头像等信息
	 * @see Profile
	 */
	public Profile profile;
	/**
	 * 用户注册绑定信息
	 * @see Passport
	 */
	public Passport passport;
	
	public Passport getPassport() {
		return passport;
	}

	public Profile getProfile() {
		return profile;
	}

	public String getSession() {
		return session;
	}

	public String getUid() {
		return uid;
	}

	public void setPassport(Passport passport) {
		this.passport = passport;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	/**
	 * An inner class of Res3Login, so it is created through an instance of it and keeps a
	 * reference to that instance.
	 */
	public class Passport {
		
		/**
		 * 社区号 
		 */
		public String un;
		/**
		 * 手机号码
		 */
		public String ph;
		/**
		 * 手机号码是否验证 0->未验证 1->已验证
		 */
		public int ph_verified;
		/**
		 * 电子邮箱
		 */
		public String mail;
		/**
		 * 电子邮箱是否验证 0->未验证 1->已验证
		 */
		public String mail_verified;
		/**
		 * 是否有密码 0->没有 1->有
		 */
		public String has_pass;
		/**
		 * 第三方绑定结构 
		 * 相关字段存在则表示绑定，不存在则表示未绑定
		 * @see _3Rd_bind
		 */
		public _3Rd_bind _3rd_bind;
		
		public String getHas_pass() {
			return has_pass;
		}
		public String getMail() {
			return mail;
		}
		public String getMail_verified() {
			return mail_verified;
		}
		public String getPh() {
			return ph;
		}
		/**
		 * An int, so an unset value reads as 0 rather than null, while mail_verified and has_pass
		 * stay null until set.
		 */
		public int getPh_verified() {
			return ph_verified;
		}
		public String getUn() {
			return un;
		}
		public _3Rd_bind get_3rd_bind() {
			return _3rd_bind;
		}
		public void setHas_pass(String has_pass) {
			this.has_pass = has_pass;
		}
		public void setMail(String mail) {
			this.mail = mail;
		}
		public void setMail_verified(String mail_verified) {
			this.mail_verified = mail_verified;
		}
		public void setPh(String ph) {
			this.ph = ph;
		}
		public void setPh_verified(int ph_verified) {
			this.ph_verified = ph_verified;
		}
		public void setUn(String un) {
			this.un = un;
		}
		public void set_3rd_bind(_3Rd_bind _3rd_bind) {
			this._3rd_bind = _3rd_bind;
		}
	}
	
	public class Profile {

		/**
		 * 用户昵称
		 */
		public String unn;
		/**
		 * 用户头像路径  
		 */
		public String head_url;
		public String getHead_url() {
			return head_url;
		}
		public String getUnn() {
			return unn;
		}
		public void setHead_url(String head_url) {
			this.head_url = head_url;
		}
		public void setUnn(String unn) {
			this.unn = unn;
		}
		
	}
	
	/**
	 * Holds three entries, including hq, which the _3Rd_bind in Res3Bind lacks; each is null when
	 * not set.
	 */
	public class _3Rd_bind {

		public Facebook fb;
		public HQ hq;
		public Weibo wb;

		/**
		 * Getter and setter names use Facebook, Hq and Weibo while the fields are fb, hq and wb,
		 * so only hq has a property name that matches its field.
		 */
		public Facebook getFacebook() {
			return fb;
		}

		public HQ getHq() {
			return hq;
		}

		public Weibo getWeibo() {
			return wb;
		}

		public void setFacebook(Facebook fb) {
			this.fb = fb;
		}

		public void setHq(HQ hq) {
			this.hq = hq;
		}

		public void setWeibo(Weibo wb) {
			this.wb = wb;
		}
		
		public class Facebook {
			
			/**
			 * 加密之后的uid
			 */
			public String uid;
			/**
			 * facebook的昵称
			 */
			public String unn;
			
			public String getUid() {
				return uid;
			}
			public String getUnn() {
				return unn;
			}
			public void setUid(String uid) {
				this.uid = uid;
			}
			public void setUnn(String unn) {
				this.unn = unn;
			}
			
		}
		
		/**
		 * Same shape as Facebook and Weibo, with uid and unn strings, but a separate class, so
		 * values are not interchangeable between them.
		 */
		public class HQ {
			
			/**
			 * 加密之后的uid
			 */
			public  String uid;
			/**
			 * 行情号的昵称
			 */
			public  String unn;
			
			public String getUid() {
				return uid;
			}
			public String getUnn() {
				return unn;
			}
			public void setUid(String uid) {
				this.uid = uid;
			}
			public void setUnn(String unn) {
				this.unn = unn;
			}
			
		}
		
		/**
		 * Creating one needs a _3Rd_bind instance, which in turn needs a Res3Login.
		 */
		public class Weibo {
			
			/**
			 * 加密之后的uid
			 */
			public String uid;
			/**
			 * 微博名称
			 */
			public String unn;
			public String getUid() {
				return uid;
			}
			public String getUnn() {
				return unn;
			}
			public void setUid(String uid) {
				this.uid = uid;
			}
			public void setUnn(String unn) {
				this.unn = unn;
			}
			
		}
		
	}
	
}
