/*
 * Hibernate entity describing a stored media file by name, path, size text, suffix and init code,
 * with fields set only through the public constructor.
 */
package com.zk.base.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 媒体信息
 */
@Entity
public class BaseMediaFile {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	private String path;
	private String size;
	private String suffix;
	/** 平台初始化的文件有初始化编号 */
	private String initCode;

	/**
	 * JPA needs a no-argument constructor, and protected access satisfies that while callers use
	 * the full one.
	 */
	protected BaseMediaFile() {
	}

	public BaseMediaFile(String name, String path, String size, String suffix, String initCode) {
		this.name = name;
		this.path = path;
		this.size = size;
		this.suffix = suffix;
		this.initCode = initCode;
	}
}
