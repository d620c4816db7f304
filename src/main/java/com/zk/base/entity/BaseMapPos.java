/*
 * Hibernate entity placing an entity, identified by id and type, on a map by mapId, with icon type
 * and width.
 */
package com.zk.base.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 地图实体的位置
 */
@Entity
public class BaseMapPos {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Integer mapId;
	private Integer entityId;
	private String entityType;
	private String iconType;
	private Double width;
}
