/*
 * Maps each role to a bit code, display name, i18n key and authority set, and decodes an integer
 * bitmask back into roles. Codes are powers of two except the full administrator at 0, so
 * getByCode treats 0 as a special case and otherwise tests each bit against the entries of
 * roleMap. getGrantedAuthorities turns a role's strings into Spring Security objects that
 * UserAuthorities.hasAuthority can check. Adding a role means updating LAST_ROLE and roleMap
 * together, since they bound and drive the decoding.
 */
package com.wellerix.nav.auth.model;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * Roles used for authentication and authorization. Each role has a bit code and a set of
 * authorities it grants.
 */
public enum UserRole {
  /**
   * Code 0 has no bit, so this role cannot be combined with others in a mask; getByCode returns it
   * only when the whole mask is exactly 0.
   */
  ROLE_FULL_ADMINISTRATOR(0, "Full Administrator", "message.role.full_administrator",
      ImmutableSet.of(UserAuthorities.READ_AUDITS, UserAuthorities.READ_POLICY_EVENTS,
          UserAuthorities.ADMINISTER_ROLE_GROUP_MAPPING, UserAuthorities.READ_LINEAGE,
          UserAuthorities.READ_METADATA, UserAuthorities.WRITE_POLICY_EVENTS, UserAuthorities.WRITE_CUSTOM_METADATA,
          UserAuthorities.WRITE_MANAGED_METADATA, UserAuthorities.ADMINISTER_DEBUG_PAGE,
          UserAuthorities.WRITE_CUSTOM_MODELS, UserAuthorities.VIEW_MAINTENANCE_JOBS,
          UserAuthorities.RUN_MAINTENANCE_JOB)),
  ROLE_USER_ADMINISTRATOR(1, "User Administrator", "message.role.user_administrator",
      ImmutableSet.of(UserAuthorities.ADMINISTER_ROLE_GROUP_MAPPING)),
  ROLE_AUDITING_VIEWER(2, "Auditing Viewer", "message.role.auditing_viewer",
      ImmutableSet.of(UserAuthorities.READ_AUDITS)),
  ROLE_LINEAGE_VIEWER(4, "Metadata and Lineage Viewer", "message.role.metadata_and_lineage_viewer",
      ImmutableSet.of(UserAuthorities.READ_LINEAGE, UserAuthorities.READ_METADATA)),
  ROLE_BUSINESS_METADATA_EDITOR(8, "Managed and User-defined Property Editor",
      "message.role.managed_and_custom_business_metadata_editor",
      ImmutableSet.of(UserAuthorities.READ_METADATA, UserAuthorities.READ_LINEAGE,
          UserAuthorities.WRITE_CUSTOM_METADATA, UserAuthorities.WRITE_MANAGED_METADATA,
          UserAuthorities.WRITE_CUSTOM_MODELS)),
  ROLE_POLICY_VIEWER(16, "Policy Viewer", "message.role.policy_viewer",
    ImmutableSet.of(UserAuthorities.READ_POLICY_EVENTS)),
  ROLE_POLICY_ADMINISTRATOR(32, "Policy Editor", "message.role.policy_administrator",
    ImmutableSet.of(UserAuthorities.READ_METADATA, UserAuthorities.WRITE_MANAGED_METADATA,
        UserAuthorities.WRITE_CUSTOM_METADATA, UserAuthorities.READ_POLICY_EVENTS,
        UserAuthorities.WRITE_POLICY_EVENTS)),
  ROLE_CUSTOM_BUSINESS_METADATA_EDITOR(64, "User-defined Property Editor",
      "message.role.custom_business_metadata_editor",
      ImmutableSet.of(UserAuthorities.READ_METADATA, UserAuthorities.WRITE_CUSTOM_METADATA));

  /**
   * Used as the upper bound in getByCode, so it must name the role with the highest code.
   */
  private static UserRole LAST_ROLE = ROLE_CUSTOM_BUSINESS_METADATA_EDITOR;

  /**
   * Map of role code to UserRole.
   */
  private static Map<Integer, UserRole> roleMap =
      ImmutableMap.<Integer, UserRole>builder()
          .put(0, ROLE_FULL_ADMINISTRATOR)
          .put(1, ROLE_USER_ADMINISTRATOR)
          .put(2, ROLE_AUDITING_VIEWER)
          .put(4, ROLE_LINEAGE_VIEWER)
          .put(8, ROLE_BUSINESS_METADATA_EDITOR)
          .put(16, ROLE_POLICY_VIEWER)
          .put(32, ROLE_POLICY_ADMINISTRATOR)
          .put(64, ROLE_CUSTOM_BUSINESS_METADATA_EDITOR)
          .build();

  /**
   * A single bit identifying the role inside a combined mask, or 0 for the full administrator.
   */
  private int code;
  private String name;
  private String i18nKey;
  /**
   * The ImmutableSet given by each constant; getAuthorities returns this same set to callers.
   */
  private Collection<String> authorities;

  UserRole(int code, String name, String i18nKey, Collection<String> authorities) {
    this.code = code;
    this.name = name;
    this.i18nKey = i18nKey;
    this.authorities = authorities;
  }

  public String getName() {
    return name;
  }

  public String getI18nKey() {
    return i18nKey;
  }

  public int getCode() {
    return code;
  }

  /**
   * Get the roles associated with an int role code.
   * @param code Int code that encodes a set of roles.
   * @return The role(s) associated with the param code.
   */
  public static Collection<UserRole> getByCode(int code) {
    // Rejects masks with bits above the last role: LAST_ROLE has code 64, 64 << 1 = 128, so codes
    // 0 through 127 pass and 128 throws IllegalArgumentException.
    Preconditions.checkArgument(code < LAST_ROLE.getCode() << 1, "Invalid role code: " + code);
    Preconditions.checkArgument(code >= 0, "Invalid role code: " + code);
    // Handled before the loop because 0 & key is always 0, so the loop could never select the full
    // administrator.
    if (code == 0) {
      return Collections.singleton(ROLE_FULL_ADMINISTRATOR);
    }

    List<UserRole> roles = Lists.newArrayListWithExpectedSize(roleMap.size());
    for (Map.Entry<Integer, UserRole> roleEntry : roleMap.entrySet()) {
      // Example: code 6 is binary 110, so 6 & 2 = 2 and 6 & 4 = 4 are nonzero and the result holds
      // the auditing viewer and the lineage viewer; ImmutableMap keeps insertion order, so roles
      // come back in ascending code, and the key 0 entry is never added.
      int roleInCode = code & roleEntry.getKey();
      if (roleInCode != 0) {
        roles.add(roleEntry.getValue());
      }
    }

    // A new mutable list is built on every call.
    return roles;
  }

  public Collection<GrantedAuthority> getGrantedAuthorities() {
    // A fresh HashSet each call, so callers may change the result without affecting the role, and
    // equal authorities collapse into one entry.
    Collection<GrantedAuthority> ret = Sets.newHashSet();
    for (String authority: authorities) {
      ret.add(new SimpleGrantedAuthority(authority));
    }

    return ret;
  }

  public Collection<String> getAuthorities() {
    return authorities;
  }

}
