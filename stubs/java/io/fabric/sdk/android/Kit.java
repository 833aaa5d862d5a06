package io.fabric.sdk.android;

/** Stands in for Fabric's Kit: a service that Fabric.with starts. */
public abstract class Kit {
}
