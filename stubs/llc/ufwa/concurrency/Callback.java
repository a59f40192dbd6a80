// Stand-in for Callback of the ufwa library, which no package registry serves.
package llc.ufwa.concurrency;

public interface Callback<R, V>
{
  R call(V value);
}
