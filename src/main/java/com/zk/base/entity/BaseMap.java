/*
 * Hibernate entity for a map, keyed by identity id and linked to an area through areaId.
 */
package com.zk.base.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 地图信息
 */
@Entity
public class BaseMap {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/** 地图所属区域 */
	private Integer areaId;
}
