/*
 * Approximates a NURBS curve by a polyline. The knots are normalized and padded in place, then
 * handed with optional weights to a NurbsEvaluator. Everything is then checked and copied into
 * static scratch buffers of NurbsEvaluator and KnotBuffers, which every call shares. The curve is
 * sampled by adaptive bisection over [tMin, tMax], keeping a stack of pending segment end points
 * and refining until each midpoint lies within the flatness tolerance of its chord. Accepted
 * points are appended to the returned RewardedAdLoader in parameter order.
 */
package org.apache.poi.xdgf.geom;

import curve.GroupIterator;
import curve.KnotBuffers;
import curve.KnotVector;
import curve.NurbsEvaluator;
import curve.RewardedAdLoader;
import curve.SplineBounds;
import curve.SplineGroup;

import android.support.v4.media.a_2;
import android.support.v4.media.b_2;
import android.support.v4.media.c_2;

import geometry.BillingPeriodUtils;

public class SplineRenderer {
   /**
    * knotVector is modified: its entries are rescaled and 1.0 entries may be appended. Throws
    * IllegalArgumentException for degree <= 0, fewer points than degree + 1, a weight count
    * unequal to the point count, negative weights, unsorted knots or more than pointCount + degree
    * + 1 knots; throws RuntimeException when evaluation gives NaN or infinity.
    */
   public static RewardedAdLoader createNurbsSpline(SplineGroup group, KnotVector knotVector, KnotVector weightVector, int degree) {
      double firstKnot = knotVector.get(0);
      int count = knotVector.size;
      double lastKnot = knotVector.get(count - 1);

      // shift the knots by the first knot and divide them by the last knot
      for(int i = 0; i < count; i++) {
         // Example: knots 0, 2, 4 become 0, 0.5, 1.
         double scaled = (knotVector.get(i) - firstKnot) / lastKnot;
         if (i < 0 || i >= knotVector.size) {
            throw new IllegalArgumentException(c_2.j(a_2.s("required: (index >= 0 && index < size) but: (index = ",
                  i, ", size = "), knotVector.size, ")"));
         }
         knotVector.values[i] = scaled;
      }

      // pad with 1.0 until there is a knot for every control point plus degree + 1
      int requiredKnots = group.spec.pointCount + degree + 1;
      double tMax;
      while(true) {
         tMax = 1.0;
         if (count >= requiredKnots) {
            break;
         }
         knotVector.add(1.0);
         count++;
      }

      GroupIterator iterator = new GroupIterator(group.spec.pointCount);
      NurbsEvaluator eval = new NurbsEvaluator(group, iterator);
      if (degree <= 0) {
         throw new IllegalArgumentException("Degree > 0 required.");
      }
      // Knot mode 2 tells the evaluator to use the supplied knots, which selects the first branch
      // of the knot setup below.
      eval.order = degree + 1;
      eval.knotMode = 2;
      eval.knots = knotVector;
      // Without weights the buffer is later filled with 1.0, so every control point pulls equally.
      if (weightVector == null) {
         eval.hasWeights = false;
      } else {
         eval.weights = weightVector;
      }

      RewardedAdLoader spline = new RewardedAdLoader();
      spline.tolerance = 0.01;
      if (!eval.iterator.isInRange(eval.group.spec.pointCount)) {
         throw new IllegalArgumentException("Group iterator not in range");
      }
      int groupSize = eval.iterator.size();
      // These static buffers are replaced only when too small, at twice the needed size, so later
      // calls of similar size reuse them.
      if (NurbsEvaluator.basisScratch.length < groupSize) {
         int capacity = groupSize * 2;
         NurbsEvaluator.basisScratch = new double[capacity];
         NurbsEvaluator.weightBuffer = new double[capacity];
      }

      if (eval.hasWeights) {
         // Exactly one non-negative weight per control point is required.
         if (eval.weights.size != groupSize) {
            throw new IllegalArgumentException(b_2.s("weightVector.size(").append(eval.weights.size)
                  .append(") != group iterator size(").append(groupSize).append(")").toString());
         }
         for(int i = 0; i < groupSize; i++) {
            NurbsEvaluator.weightBuffer[i] = eval.weights.get(i);
            if (NurbsEvaluator.weightBuffer[i] < 0.0) {
               throw new IllegalArgumentException("Negative weight not allowed");
            }
         }
      } else {
         for(int i = 0; i < groupSize; i++) {
            NurbsEvaluator.weightBuffer[i] = 1.0;
         }
      }

      if (!eval.iterator.isInRange(eval.group.spec.pointCount)) {
         throw new IllegalArgumentException("Group iterator not in range");
      }
      int pointCount = eval.iterator.size();
      int order = eval.order;
      // At least order points are needed: 4 points work for degree 3, but 3 do not.
      int spanCount = pointCount - order;
      if (spanCount < 0) {
         throw new IllegalArgumentException("group iterator size - degree < 0");
      }
      int knotCount = pointCount + order;
      if (KnotBuffers.knotValues.length < knotCount) {
         KnotBuffers.knotValues = new double[knotCount * 2];
      }

      double domainMax = eval.domainMax;
      int knotMode = eval.knotMode;
      double tMin;
      if (knotMode == 2) {
         // knots taken from the knot vector, which must be sorted
         KnotVector knots = eval.knots;
         if (knots.size != knotCount) {
            throw new IllegalArgumentException(c_2.k(b_2.s("knotVector.size("), eval.knots.size,
                  ") != ", knotCount));
         }
         KnotBuffers.knotValues[0] = knots.get(0);
         // Equal neighbours pass, so repeated knots are allowed; only a decrease is rejected.
         for(int i = 1; i < knotCount; i++) {
            KnotBuffers.knotValues[i] = eval.knots.get(i);
            double[] values = KnotBuffers.knotValues;
            if (values[i] < values[i - 1]) {
               throw new IllegalArgumentException(a_2.h("Knot not in sorted order! (knot[", i, "] < knot[", i,
                     "-1])"));
            }
         }
         tMax = domainMax;
         tMin = 0.0;
      } else if (knotMode == 1) {
         // evenly spaced knots
         double step = 1.0 / (knotCount - 1);
         for(int i = 0; i < knotCount; i++) {
            KnotBuffers.knotValues[i] = i * step;
         }
         if (eval.clamped) {
            int clampedOrder = eval.order;
            tMin = (clampedOrder - 1) * step;
            tMax = 1.0 - (clampedOrder - 1) * step;
         } else {
            tMax = domainMax;
            tMin = 0.0;
         }
      } else {
         if (knotMode == 0) {
            // order zeros, evenly spaced inner knots, then ones
            double step = 1.0 / (spanCount + 1);
            int i = 0;
            int index;
            while(true) {
               index = eval.order;
               if (i >= index) {
                  break;
               }
               KnotBuffers.knotValues[i] = 0.0;
               i++;
            }
            int span = 1;
            while(span <= spanCount) {
               KnotBuffers.knotValues[index] = span * step;
               span++;
               index++;
            }
            for(; index < knotCount; index++) {
               KnotBuffers.knotValues[index] = 1.0;
            }
            if (!eval.clamped) {
               tMax = domainMax;
            }
         } else {
            tMax = domainMax;
         }
         tMin = 0.0;
      }

      int length = KnotBuffers.spanIndex.length;
      int currentOrder = eval.order;
      if (length < currentOrder) {
         int capacity = currentOrder * 2;
         KnotBuffers.spanIndex = new int[capacity];
         KnotBuffers.spanOffset = new int[capacity];
      }

      int dimension = spline.dimension;
      // The last slot of each point array carries the parameter t for evaluate; the slots before
      // it receive the position.
      double[] startPoint = new double[dimension + 1];
      startPoint[dimension] = tMin;
      eval.evaluate(startPoint);
      spline.append(startPoint, SplineBounds.defaultMode);
      if (tMin > tMax) {
         throw new IllegalArgumentException("t_min <= t_max required.");
      }

      // adaptive subdivision of [tMin, tMax] until the segments are flat enough
      int dim = spline.dimension;
      // stack holds end points of segments still to be drawn: its top ends the current segment
      // [tMin, tMax], whose start is previousPoint. It starts with ten slots and is grown before
      // each push.
      double[][] stack = new double[10][];
      int pointLength = dim + 1;
      double[] previousPoint = new double[pointLength];
      previousPoint[dim] = tMin;
      eval.evaluate(previousPoint);
      double[] endPoint = new double[pointLength];
      endPoint[dim] = tMax;
      eval.evaluate(endPoint);
      stack[0] = endPoint;
      int maxSubdivisions = eval.maxSubdivisions;
      double[][] subdivisions = new double[maxSubdivisions][];
      double flatness = spline.tolerance;
      double flatnessSquared = flatness * flatness;
      double[] scratch = new double[pointLength];
      int stackSize = 1;
      while(true) {
         double tMid = (tMin + tMax) / 2.0;
         double[] midPoint = new double[pointLength];
         midPoint[dim] = tMid;
         eval.evaluate(midPoint);
         // Measures how far the midpoint deviates from the chord running from previousPoint to the
         // segment end; NaN or infinity leaves the loop for the RuntimeException below.
         double distance = BillingPeriodUtils.distance(previousPoint, stack[stackSize - 1], midPoint, scratch, dim);
         if (Double.isNaN(distance) || Double.isInfinite(distance)) {
            break;
         }
         int accepted;
         double tNext;
         // A flat midpoint is confirmed by up to maxSubdivisions probes that halve toward tMin (on
         // [0, 1]: 0.25, 0.125, ...), each tested against the chord from previousPoint to the
         // midpoint.
         if (distance < flatnessSquared) {
            int i = 0;
            tNext = 0.0;
            while(i < maxSubdivisions) {
               tNext = (tMin + tMid) / 2.0;
               double[] subPoint = new double[pointLength];
               subdivisions[i] = subPoint;
               subPoint[dim] = tNext;
               eval.evaluate(subPoint);
               if (BillingPeriodUtils.distance(previousPoint, midPoint, subPoint, scratch, dim) >= flatnessSquared) {
                  break;
               }
               i++;
               tMid = tNext;
            }
            // Only if every probe is flat is the segment accepted; otherwise the midpoint and the
            // probes up to the failing one are pushed, and the failing probe's t, which lies below
            // tMid, becomes the next tMax.
            if (i == maxSubdivisions) {
               accepted = 1;
               tNext = tMax;
            } else {
               stack = BillingPeriodUtils.grow(stack, stackSize);
               int top = stackSize + 1;
               stack[stackSize] = midPoint;
               int j = 0;
               while(j <= i) {
                  stack = BillingPeriodUtils.grow(stack, top);
                  stack[top] = subdivisions[j];
                  j++;
                  top++;
               }
               stackSize = top;
               accepted = 0;
            }
         } else {
            // A curved midpoint splits the segment: the midpoint is pushed as a pending end and
            // the left half is refined first.
            tNext = tMax;
            accepted = 0;
         }
         if (accepted != 0) {
            // Acceptance emits the start and the midpoint, then pops the segment end to become the
            // next start; an empty stack means the final end point closes the polyline.
            spline.appendPoint(previousPoint);
            spline.appendPoint(midPoint);
            stackSize--;
            previousPoint = stack[stackSize];
            if (stackSize == 0) {
               spline.appendPoint(previousPoint);
               return spline;
            }
            // The next segment runs from the accepted end to the parameter of the new top.
            tMax = stack[stackSize - 1][dim];
            tMin = tNext;
            continue;
         }
         if (tNext > tMid) {
            stack = BillingPeriodUtils.grow(stack, stackSize);
            stack[stackSize] = midPoint;
            stackSize++;
            tMax = tMid;
            continue;
         }
         tMax = tNext;
      }
      String message = b_2.s("NaN or infinity resulted from calling the eval method of the ")
            .append(NurbsEvaluator.class.getName()).append(" class.").toString();
      throw new RuntimeException(message);
   }
}
