package com.alvato.pritools;

// one ad of the pop
public class PopItem {

	private String id;
	private int type;
	private String imageUrl;
	private String linkUrl;
	private int weight;
	private String actionKey;
	private String actionValue;
	private String actionExtra;

	public PopItem(String id, int type, String imageUrl, String linkUrl, int weight,
			String actionKey, String actionValue, String actionExtra) {
		this.id = id;
		this.type = type;
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		this.weight = weight;
		this.actionKey = actionKey;
		this.actionValue = actionValue;
		this.actionExtra = actionExtra;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public int getWeight() {
		return weight;
	}

	public String getActionKey() {
		return actionKey;
	}

	public String getActionValue() {
		return actionValue;
	}

	public String getActionExtra() {
		return actionExtra;
	}
}
