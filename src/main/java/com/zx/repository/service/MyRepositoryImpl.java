/*
 * Adds string-driven queries on top of Spring Data's SimpleJpaRepository. Each filter map entry
 * becomes a predicate, and all of them are ANDed together. Each orders entry becomes a sort order.
 */
package com.zx.repository.service;

import java.io.Serializable;
import java.util.*;

import jakarta.persistence.EntityManager;
import jakarta.persistence.criteria.*;
import org.springframework.beans.*;
import org.springframework.data.domain.*;
import org.springframework.data.jpa.domain.*;
import org.springframework.data.jpa.repository.support.*;
import org.springframework.transaction.annotation.*;

public class MyRepositoryImpl<T,ID extends Serializable> extends SimpleJpaRepository<T,ID> implements MyRepository<T,ID>{

    public MyRepositoryImpl(JpaEntityInformation<T,?> info, EntityManager em) {
        super(info, em);
    }

    public Page<T> findByPage(Map<String,String> filed, List<String> need, Map orders,String search) {
        // The specification lambda only runs inside findAll, after both remove calls have taken
        // page and size out of the map, so neither becomes a predicate.
        return findAll(spec(filed, need, search), PageRequest.of(Integer.parseInt(filed.remove("page")), Integer.parseInt(filed.remove("size")), sort(orders)));
    }

    public List<T> findByConditions(Map<String, String> filed, List<String> need, Map orders,String search) {
        return findAll(spec(filed, need, search), sort(orders));
    }

    @Transactional
    public void deleteValid(String id) {
        // The entity is loaded and managed, so writing "0" into its valid field is flushed when
        // the transaction commits. An unknown id throws from get().
        new DirectFieldAccessor(findById((ID) id).get()).setPropertyValue("valid", "0");
    }

    public T findByAttr(String field, String name) {
        // With an empty need list, the field is matched by equality, and a missing match yields
        // null.
        return findOne(spec(Map.of(field, name), List.of(), null)).orElse(null);
    }

    private Specification<T> spec(Map<String,String> filed, List<String> need, String search) {
        return (root, query, cb) -> {
            List<Predicate> list = new ArrayList<>();
            filed.forEach((k, v) -> {
                Path<String> p = root.get(k);
                // Fields not in need are matched by equality. For listed fields, search chooses
                // the operator, so need ["name"] with search null turns "ab" into LIKE "%ab%".
                list.add(!need.contains(k) ? cb.equal(p, v) : "gt".equals(search) ? cb.greaterThan(p, v) : "lt".equals(search) ? cb.lessThan(p, v) : cb.like(p, "%" + v + "%"));
            });
            return cb.and(list);
        };
    }

    private Sort sort(Map<String,String> orders) {
        List<Sort.Order> list = new ArrayList<>();
        // Direction.fromString accepts "asc" or "desc" in any case and throws otherwise. An empty
        // map gives an unsorted Sort.
        orders.forEach((k, v) -> list.add(new Sort.Order(Sort.Direction.fromString(v), k)));
        return Sort.by(list);
    }

}
