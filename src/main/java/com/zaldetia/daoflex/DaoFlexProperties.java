/*
 * Lazily created, process-wide holder of the "daoflex-runtime" settings; getInstance is
 * synchronized, so concurrent first calls build and load only one instance.
 */
package com.zaldetia.daoflex;

import com.zaldetia.ReadOnlyFileProperties;

public class DaoFlexProperties extends ReadOnlyFileProperties {
	private static final long serialVersionUID = 2036871695875593229L;
	private DaoFlexProperties() {
		super("daoflex-runtime");
    }

    public static synchronized DaoFlexProperties getInstance() {
        if (instance == null) instance = new DaoFlexProperties();
        return instance;
    }

    private static DaoFlexProperties instance = null;

}
