/*
 * Describes a department node with a level, id and name, and a list of child nodes, so departments
 * can form a tree.
 */
package com.jd.healthy.nankai.doctor.app.api.common;

import java.io.Serializable;
import java.util.List;

public class DepartmentHitDTOEntity implements Serializable{
    public int departLevel;
    public String thirdDepartId;
    public String thirdDepartName;
    public List<DepartmentHitDTOEntity> subDepartList;

    /**
     * Sets only the id, name and level; subDepartList stays null until it is assigned.
     */
    public static DepartmentHitDTOEntity createDepartmentEntity(String thirdDepartName, String thirdDepartId, int departLevel){
        DepartmentHitDTOEntity entity = new DepartmentHitDTOEntity();
        entity.thirdDepartId = thirdDepartId;
        entity.thirdDepartName = thirdDepartName;
        entity.departLevel = departLevel;
        return entity;
    }
}
