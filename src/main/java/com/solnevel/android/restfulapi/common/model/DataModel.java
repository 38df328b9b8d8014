package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;

/**
 * Base of the REST models: they are serializable so screens can pass them in intents.
 */
public abstract class DataModel implements Serializable {
}
