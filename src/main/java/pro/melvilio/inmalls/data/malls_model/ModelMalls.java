/*
 * Declares the building requests: list all malls, or load one mall's content by id.
 */
package pro.melvilio.inmalls.data.malls_model;

public interface ModelMalls {
    void getInMalls();
    void loadBuildingContent(Long id);
}
