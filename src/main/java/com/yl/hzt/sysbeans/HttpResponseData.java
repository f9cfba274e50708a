/*
 * Holds one server reply: the raw text passed to the constructor, plus a code, message, operation
 * time, and either one entity or a list of them. Everything except the raw text is filled in later
 * through setters.
 */
package com.yl.hzt.sysbeans;

import java.util.List;

public class HttpResponseData {
	private static final long serialVersionUID = 8982801071261681914L;
	/**
	 * 返回的源码
	 */
	private String responeseSource;
	/**
	 * 返回的状态码
	 */
	private String responeseCode;
	/**
	 * 对返回码的简要解释
	 */
	private String responeseMessage;
	
	/**
	 * 返回操作的时间
	 */
	private String operationTime;
	
	/**
	 * 服务器的返回值，当服务器只返回单值时存在
	 */
	private EntityObject entiy;
	
	/**
	 * 服务器的返回值，当服务器只返回列表时存在。
	 */
	private List<EntityObject> entityList;
	
	/**
	 * Only the raw text is set here; the other fields stay null until a setter fills them.
	 */
	public HttpResponseData(String resp){
		this.responeseSource=resp;
	}
	
	public String getResponeseSource() {
		return responeseSource;
	}

	public void setResponeseSource(String responeseSource) {
		this.responeseSource = responeseSource;
	}

	public String getResponeseCode() {
		return responeseCode;
	}

	public void setResponeseCode(String responeseCode) {
		this.responeseCode = responeseCode;
	}

	public String getResponeseMessage() {
		return responeseMessage;
	}

	public void setResponeseMessage(String responeseMessage) {
		this.responeseMessage = responeseMessage;
	}

	public String getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public EntityObject getEntiy() {
		return entiy;
	}

	public void setEntiy(EntityObject entiy) {
		this.entiy = entiy;
	}

	public List<EntityObject> getEntityList() {
		return entityList;
	}

	/**
	 * A non-empty list also makes its first element the single entity, so getEntiy works on list
	 * replies too. A null or empty list leaves the earlier single entity as it was.
	 */
	public void setEntityList(List<EntityObject> entityList) {
		this.entityList = entityList;
		
		//针对习惯使用单个entity，又不想创建转换对象。
		if(entityList!=null&&entityList.size()>0){
			this.entiy=entityList.get(0);
		}
	}
}
