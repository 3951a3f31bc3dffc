/*
 * Checks that a numeric role mask decodes into UserRole values, that those roles carry the
 * expected authorities, and that UserAuthorities.hasAuthority refuses a blank or null authority
 * name. Masks above the known bits or below zero must fail.
 */
package com.wellerix.nav.auth.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.springframework.security.core.GrantedAuthority;

public class UserRoleTest {

  @Test
  public void decodedRolesGrantTheirAuthorities() {
    // Mask 6 decodes to exactly these two roles; copying them into an ArrayList makes the
    // comparison check their order as well.
    Collection<UserRole> roles = UserRole.getByCode(6);
    assertEquals(Arrays.asList(UserRole.ROLE_AUDITING_VIEWER, UserRole.ROLE_LINEAGE_VIEWER),
        new ArrayList<>(roles));

    // hasAuthority is asked about the union of every decoded role's authorities, so a grant from
    // either role counts.
    Set<GrantedAuthority> granted = new HashSet<>();
    for (UserRole role : roles) {
      granted.addAll(role.getGrantedAuthorities());
    }
    assertTrue(UserAuthorities.hasAuthority(UserAuthorities.READ_AUDITS, granted));
    assertTrue(UserAuthorities.hasAuthority(UserAuthorities.READ_METADATA, granted));
    assertFalse(UserAuthorities.hasAuthority(UserAuthorities.WRITE_CUSTOM_METADATA, granted));
  }

  @Test
  public void eachBitDecodesToItsOwnRoleAndZeroToTheFullAdministrator() {
    // Zero sets no bit yet decodes to the full administrator alone, which is why the per-role loop
    // skips that role.
    assertEquals(Collections.singleton(UserRole.ROLE_FULL_ADMINISTRATOR), UserRole.getByCode(0));
    for (UserRole role : UserRole.values()) {
      if (role != UserRole.ROLE_FULL_ADMINISTRATOR) {
        assertEquals(Collections.singletonList(role), UserRole.getByCode(role.getCode()));
      }
    }
    // 127 sets the seven low bits and yields every role except the full administrator.
    assertEquals(UserRole.values().length - 1, UserRole.getByCode(127).size());
  }

  @Test
  public void masksOutsideTheRolesAreRefused() {
    // 128 is the first bit above that range and -1 is negative; both raise
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> UserRole.getByCode(128));
    assertThrows(IllegalArgumentException.class, () -> UserRole.getByCode(-1));
  }

  @Test
  public void emptyOrNullAuthorityIsRefused() {
    Collection<GrantedAuthority> granted = UserRole.ROLE_FULL_ADMINISTRATOR.getGrantedAuthorities();
    assertThrows(IllegalArgumentException.class, () -> UserAuthorities.hasAuthority("", granted));
    assertThrows(IllegalArgumentException.class, () -> UserAuthorities.hasAuthority(null, granted));
  }
}
