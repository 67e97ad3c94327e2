/*
 * Models a response carrying uid, session, a Profile and a Passport, where the Passport in turn
 * holds a _3Rd_bind with optional fb and wb entries. The nested types are non-static inner
 * classes, so each Profile, Passport, _3Rd_bind, Facebook or Weibo instance needs an enclosing
 * instance to exist, and code that builds one by hand writes outer.new Passport(). Nothing here
 * validates or links the parts; fields stay null until set.
 */
package com.velverio.iqdii.datamanager.bean;

public class Res3Bind {
	
	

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
	 * Like the other nested types here, it is an inner class, so each instance keeps a reference
	 * to its Res3Bind.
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
		 * Returns an int, unlike getMail_verified and getHas_pass, which return strings; an unset
		 * value reads as 0, and comparisons use == here but equals for the others.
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
	 * A non-static inner class, so it can only be created through a Res3Bind instance; it holds
	 * only fb and wb.
	 */
	public class _3Rd_bind {

		public Facebook fb;
		public Weibo wb;

		/**
		 * The accessor names say Facebook and Weibo while the fields are fb and wb, so
		 * bean-property names differ from field names.
		 */
		public Facebook getFacebook() {
			return fb;
		}

		public Weibo getWeibo() {
			return wb;
		}

		public void setFacebook(Facebook fb) {
			this.fb = fb;
		}

		public void setWeibo(Weibo wb) {
			this.wb = wb;
		}
		
		/**
		 * Nested two levels deep: creating one needs a _3Rd_bind instance, which itself needs a
		 * Res3Bind.
		 */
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
