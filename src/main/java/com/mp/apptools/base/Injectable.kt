/*
 * Marker interface; FragmentAttacher injects activities and fragments that implement it.
 */
package com.mp.apptools.base

interface Injectable
