package com.wellerix.nav.savedsearch.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModel;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Represent a search query that is saved persistently.
 */
@ApiModel(description = "Represents a search query that is saved persistently.")
public class SavedSearch {

  /**
   * Primitive long, so an unsaved search reads as id 0. The JSON creator never sets it.
   */
  private long id;
  private String name;
  private String query;
  private String createdBy;

  public SavedSearch() {
  }

  /**
   * Used by JSON deserialisation. The id is left at 0 and must be assigned through setID.
   */
  @JsonCreator
  @VisibleForTesting
  public SavedSearch(@JsonProperty("name") String name, @JsonProperty("query") String query,
      @JsonProperty("createdBy") String createdBy) {
    this.name = name;
    this.query = query;
    this.createdBy = createdBy;
  }

  public long getID() {
    return id;
  }

  public void setID(long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public String getQuery() {
    return query;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String userName) {
    this.createdBy = userName;
  }

  /**
   * Full snapshot used when there is nothing to compare with. The id is always included; empty or
   * null text fields are left out.
   */
  protected Map<String, Object> calculateSelfDiff() {
    Map<String, Object> diff = Maps.newHashMap();
    diff.put("id", id);
    if (StringUtils.isNotEmpty(name)) {
      diff.put("name", name);
    }
    if (StringUtils.isNotEmpty(query)) {
      diff.put("query", query);
    }
    if (StringUtils.isNotEmpty(createdBy)) {
      diff.put("createdBy", createdBy);
    }
    return diff;
  }

  /**
   * Calculate a diff map between current object and another one.
   * The Diff map contains at minimum the fields that differ in otherSearch compared to this
   * one (null otherSearch object means everything is different)
   *
   * @param otherSearch another search object used in comparison
   * @return a map of different fields with new values from otherSearch
   */
  public Map<String, Object> calculateDiff(SavedSearch otherSearch) {
    // With no other search, the result is this object's own fields, not otherSearch's.
    if (otherSearch == null) {
      return calculateSelfDiff();
    }
    // The id is never compared or included here, unlike calculateSelfDiff.
    Map<String, Object> diff = Maps.newHashMap();

    // The comparison is null-safe, but null and "" count as different, so the diff can carry a
    // null value.
    if (!StringUtils.equals(otherSearch.getName(), this.name)) {
      diff.put("name", otherSearch.getName());
    }
    if (!StringUtils.equals(otherSearch.getQuery(), this.query)) {
      diff.put("query", otherSearch.getQuery());
    }
    if (!StringUtils.equals(otherSearch.getCreatedBy(), this.createdBy)) {
      diff.put("createdBy", otherSearch.getCreatedBy());
    }

    return diff;
  }

}
