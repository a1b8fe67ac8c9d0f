// Stand-in for the ironSource mediation SDK, which no registry serves: a rewarded placement.
package com.ironsource.mediationsdk.model;

public class Placement {
}
