package jd.cdyjy.jimcore.core.dblib.entity;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;

/**
 * Base of the stored entities: the auto-increment row id.
 */
public class TbBase implements Serializable {
    @Column(column = "id")
    public long id;
}
