/*
 * Defines the authority strings that roles grant, plus a check of whether one of them appears
 * among a user's granted authorities. UserRole builds its authority sets from these constants and
 * wraps them as GrantedAuthority objects, which hasAuthority then compares by exact string value.
 */
package com.wellerix.nav.auth.model;

import com.google.common.base.Preconditions;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.security.core.GrantedAuthority;

/**
 * Authority strings used for authorization.
 */
public class UserAuthorities {

  public static final String READ_AUDITS = "AUTH_READ_AUDITS";
  public static final String READ_LINEAGE = "AUTH_READ_LINEAGE";
  public static final String READ_METADATA = "AUTH_READ_METADATA";
  public static final String WRITE_CUSTOM_METADATA = "AUTH_WRITE_CUSTOM_METADATA";
  public static final String WRITE_MANAGED_METADATA = "AUTH_WRITE_MANAGED_METADATA";
  public static final String WRITE_CUSTOM_MODELS = "AUTH_WRITE_CUSTOM_MODELS";
  public static final String READ_POLICY_EVENTS = "AUTH_READ_POLICY_EVENTS";
  public static final String WRITE_POLICY_EVENTS = "AUTH_WRITE_POLICY_EVENTS";
  public static final String ADMINISTER_ROLE_GROUP_MAPPING = "AUTH_ADMINISTER_ROLE_GROUP_MAPPING";
  /**
   * The stored value differs from the constant name, and the two maintenance constants below lack
   * the AUTH_ prefix; matching is by exact value, so compare against these constants rather than
   * building strings from names.
   */
  public static final String ADMINISTER_DEBUG_PAGE = "AUTH_DEBUG";
  public static final String VIEW_MAINTENANCE_JOBS = "VIEW_MAINTENANCE_JOBS";
  public static final String RUN_MAINTENANCE_JOB = "RUN_MAINTENANCE_JOB";

  /**
   * Determines if the given authority is among the granted authorities
   *
   * @param authority The authority to check
   * @param authorities The authorities the user has
   * @return True if one of the granted authorities equals the authority
   */
  public static boolean hasAuthority(String authority,
      Collection<? extends GrantedAuthority> authorities) {
    // A null or empty authority fails fast with IllegalArgumentException instead of quietly
    // returning false.
    Preconditions.checkArgument(StringUtils.isNotEmpty(authority));
    for (GrantedAuthority grantedAuthority : authorities) {
      // Calling equals on the checked string means a granted authority whose getAuthority returns
      // null is skipped rather than throwing; an empty collection returns false.
      if (authority.equals(grantedAuthority.getAuthority())) {
        return true;
      }
    }

    return false;
  }

}
