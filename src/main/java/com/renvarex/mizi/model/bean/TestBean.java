/*
 * Empty class: no fields and no methods, so an instance carries no data.
 */
package com.renvarex.mizi.model.bean;

public class TestBean {
}
