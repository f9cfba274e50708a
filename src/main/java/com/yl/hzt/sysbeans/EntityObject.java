/*
 * Empty serializable base type for the entities that HttpResponseData holds.
 */
package com.yl.hzt.sysbeans;

import java.io.Serializable;

public class EntityObject implements Serializable {
	private static final long serialVersionUID = -4940949329896226967L;
	
}
