/*
 * Empty Serializable base class that pins its serialVersionUID.
 */
package com.sysario.jiaowei.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = -4282032676031342201L;

}
