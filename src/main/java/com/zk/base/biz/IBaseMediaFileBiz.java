/*
 * Media-file service that looks up files where one property equals a value.
 */
package com.zk.base.biz;

import com.zk.base.entity.BaseMediaFile;

import java.util.List;

/**
 * 媒体信息
 */
public interface IBaseMediaFileBiz {

	List<BaseMediaFile> findBy(String propertyName, Object value);
}
