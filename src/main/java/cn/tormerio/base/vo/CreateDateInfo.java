/*
 * Serializable wrapper around a single time string; nothing here parses it.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 创建时间（time：毫秒数）
 */
public class CreateDateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
