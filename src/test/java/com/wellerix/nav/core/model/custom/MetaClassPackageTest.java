/*
 * Checks the factory of MetaClassPackage, its refusal of empty fields, and its equality, which
 * depends on the name alone.
 */
package com.wellerix.nav.core.model.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MetaClassPackageTest {

  @Test
  public void newPackageHoldsItsFields() {
    MetaClassPackage pkg = MetaClassPackage.newPackage("sales", "alice", 100L);
    assertEquals("sales", pkg.getName());
    assertEquals("alice", pkg.getCreator());
    assertEquals(100L, pkg.getCreatedDate());
  }

  @Test
  public void emptyNameOrCreatorIsRefused() {
    // An empty name or a null creator raises IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> MetaClassPackage.newPackage("", "a", 1L));
    assertThrows(IllegalArgumentException.class, () -> MetaClassPackage.newPackage("s", null, 1L));
  }

  @Test
  public void packagesAreEqualByName() {
    MetaClassPackage pkg = MetaClassPackage.newPackage("sales", "alice", 1L);
    // The creator and date differ, yet the packages are equal and hash alike, because only the
    // name counts.
    MetaClassPackage same = MetaClassPackage.newPackage("sales", "bob", 2L);
    assertEquals(pkg, same);
    assertEquals(pkg.hashCode(), same.hashCode());
    assertNotEquals(pkg, MetaClassPackage.newPackage("hr", "alice", 1L));
    // Two packages made by the no-argument constructor have no name and are not equal to each
    // other.
    assertNotEquals(new MetaClassPackage(), new MetaClassPackage());
  }
}
