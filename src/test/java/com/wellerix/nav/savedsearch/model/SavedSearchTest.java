/*
 * Checks SavedSearch.calculateDiff: given another search it yields only the differing fields with
 * the other's values, and given null it yields this search's id, name and creator.
 */
package com.wellerix.nav.savedsearch.model;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SavedSearchTest {

  @Test
  public void diffHoldsTheOtherSearchsChangedFields() {
    SavedSearch saved = new SavedSearch("tables", "type:TABLE", "alice");
    SavedSearch edited = new SavedSearch("my tables", "type:TABLE", null);
    Map<String, Object> expected = new HashMap<>();
    expected.put("name", "my tables");
    // A null in the other search still counts as a change, so the key stays with a null value; a
    // HashMap is needed because ImmutableMap rejects null values.
    expected.put("createdBy", null);
    assertEquals(expected, saved.calculateDiff(edited));
  }

  @Test
  public void nullOtherGivesOwnFieldsWithTheId() {
    SavedSearch saved = new SavedSearch("tables", "", "alice");
    saved.setID(4);
    // The id is set as an int but the map must hold a Long, so the expected value is 4L.
    assertEquals(ImmutableMap.of("id", 4L, "name", "tables", "createdBy", "alice"),
        saved.calculateDiff(null));
  }
}
