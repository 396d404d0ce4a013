/*
 * Stand-in for AMap's BusRouteResult (com.amap.api.services.route.BusRouteResult): named by the route listener only;
 * the route search stand-in plans walks alone.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
