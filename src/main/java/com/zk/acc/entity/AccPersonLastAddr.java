/*
 * Hibernate entity recording, per person pin, the id and type of the map entity that person last
 * passed, keyed by identity.
 */
package com.zk.acc.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 人员最后出现的位置: 人员唯一号和最后经过的地图实体
 */
@Entity
public class AccPersonLastAddr {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String pin;
	private Integer entityId;
	private String entityType;
}
