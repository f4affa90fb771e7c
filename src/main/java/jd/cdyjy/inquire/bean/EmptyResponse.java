/*
 * Declares no fields, so deserializing a body into it keeps nothing from that body.
 */
package jd.cdyjy.inquire.bean;

import java.io.Serializable;

public class EmptyResponse implements Serializable {

}
