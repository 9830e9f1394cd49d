/*
 * Serializable description of one template: its id, name, location and a list of preview image
 * URLs.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Template Info
 */
public class TemplateInfo implements Serializable {
	/**
	 * Fixed serial version so serialized instances stay readable while fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id; // 模板ID
	private String templateName; // 模板名称
	private String templateURL; // 模板路径
	/**
	 * Stored exactly as passed to the setter and returned as the same reference, so a caller that
	 * edits the returned list changes this object too.
	 */
	private ArrayList<String> previewImageURLList; // 模板预览图List

	/* ===================getters=================== */
	public String getId() {
		return id;
	}

	public ArrayList<String> getPreviewImageURLList() {
		return previewImageURLList;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getTemplateURL() {
		return templateURL;
	}

	/* ===================setters=================== */
	public void setId(String id) {
		this.id = id;
	}

	public void setPreviewImageURLList(ArrayList<String> previewImageURLList) {
		this.previewImageURLList = previewImageURLList;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void setTemplateURL(String templateURL) {
		this.templateURL = templateURL;
	}
}
