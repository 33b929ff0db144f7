/*
 * Plain holder, with getters and setters and no other logic, for the results of an RBD evaluation.
 * It keeps availability, MTTF, MTTR and total time as single numbers, downtime and uptime units, a
 * sampling point count, reliability and instant availability series, and three flags choosing
 * which figures to show.
 */
package org.obnotec.tools.faulttree.rbd.gui;

import org.obnotec.tools.rbd.gui.TimeUnit;
import java.util.ArrayList;

public class ParametersResultsRBD
{
		/**
		 * The four figures start at -1 and keep that value until their setters are called.
		 */
		private double availability = -1;
		private double mttr = -1;
		private double mttf = -1;
		private double totaltime = -1;
		/**
		 * Both units start as TimeUnit.NONE until set.
		 */
		private TimeUnit downtimeUnit = TimeUnit.NONE;
		private TimeUnit uptimeUnit = TimeUnit.NONE;
		/**
		 * Defaults to 0 until set.
		 */
		private int samplingPoints;
		/**
		 * Package-private and null until set; the setters store the caller's list itself, so later
		 * changes to that list show through the getters.
		 */
		ArrayList<Double> reliabilityValuesAsNines;
		ArrayList<Double> reliabilityValues;
		ArrayList<Double> instantAvailabilityValues;
		
		/**
		 * All three display flags start false.
		 */
		private boolean showAvailability=false;
		private boolean showDowntime=false;
		private boolean showUptime=false;

		public ArrayList<Double> getInstantAvailabilityValues() {
			return instantAvailabilityValues;
		}

		public void setInstantAvailabilityValues(
				ArrayList<Double> instantAvailabilityValues) {
			this.instantAvailabilityValues = instantAvailabilityValues;
		}

		public ArrayList<Double> getReliabilityValuesAsNines() {
			return reliabilityValuesAsNines;
		}

		public ArrayList<Double> getReliabilityValues() {
			return reliabilityValues;
		}

		public void setReliabilityValuesAsNines(
				ArrayList<Double> realValues) {
			this.reliabilityValuesAsNines = realValues;
		}

		public void setReliabilityValues(
				ArrayList<Double> realValues) {
			this.reliabilityValues = realValues;
		}

		public double getTotaltime() {
			return totaltime;
		}

		public void setTotaltime(double totaltime) {
			this.totaltime = totaltime;
		}

		public double getAvailability() {
			return availability;
		}

		public void setAvailability(double availability) {
			this.availability = availability;
		}

		public double getMttf() {
			return mttf;
		}

		public void setMttf(double mttf) {
			this.mttf = mttf;
		}

		public double getMttr() {
			return mttr;
		}

		public void setMttr(double mttr) {
			this.mttr = mttr;
		}

		public int getSamplingPoints() {
			return samplingPoints;
		}

		public void setSamplingPoints(int samplingPoints) {
			this.samplingPoints = samplingPoints;
		}

		public TimeUnit getDowntimeUnit() {
			return downtimeUnit;
		}

		public void setDowntimeUnit(TimeUnit downtimeUnit) {
			this.downtimeUnit = downtimeUnit;
		}

		public TimeUnit getUptimeUnit() {
			return uptimeUnit;
		}

		public void setUptimeUnit(TimeUnit uptimeUnit) {
			this.uptimeUnit = uptimeUnit;
		}

		public boolean isShowAvailability() {
			return showAvailability;
		}

		public void setShowAvailability(boolean showAvailability) {
			this.showAvailability = showAvailability;
		}

		public boolean isShowDowntime() {
			return showDowntime;
		}

		public void setShowDowntime(boolean showDowntime) {
			this.showDowntime = showDowntime;
		}

		public boolean isShowUptime() {
			return showUptime;
		}

		public void setShowUptime(boolean showUptime) {
			this.showUptime = showUptime;
		}
}
