package com.zx.repository.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * @Description: 扩展Repository接口
 */
@NoRepositoryBean
public interface MyRepository<T,ID extends Serializable> extends JpaRepository<T,ID>,JpaSpecificationExecutor<T>, PagingAndSortingRepository<T,ID>{

    /**
     * 分页
     * @param filed 字段名
     * @param need  字段值
     * @param search  条件 gt lt like
     * @param orders 排序
     */
    public Page<T> findByPage(Map<String,String> filed, List<String> need, Map orders,String search);

    /**
     * 按条件查询列表
     * @param filed
     * @param need
     * @param orders
     */
    public List<T> findByConditions(Map<String, String> filed, List<String> need, Map orders,String search);

    /**
     * 逻辑删除
     * @param id
     * @throws NoSuchFieldException
     */
    public void deleteValid(String id) throws NoSuchFieldException;

    /**
     * 动态查询对象
     * @param field
     * @param name
     */
    public T findByAttr(String field, String name);

}
