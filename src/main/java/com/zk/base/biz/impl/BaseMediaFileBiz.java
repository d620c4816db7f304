/*
 * Spring service whose findBy, required by IBaseMediaFileBiz, is inherited from BaseBiz and
 * forwarded to the media-file dao.
 */
package com.zk.base.biz.impl;

import com.zk.base.biz.IBaseMediaFileBiz;
import com.zk.base.dao.IBaseMediaFileDao;
import com.zk.base.entity.BaseMediaFile;
import com.zk.common.biz.generic.BaseBiz;

import org.springframework.stereotype.Service;

@Service
public class BaseMediaFileBiz extends BaseBiz<BaseMediaFile, IBaseMediaFileDao> implements IBaseMediaFileBiz {

}
