/*
 * Keeps a fixed in-memory catalog of 44 skill definitions, eleven in each of four categories, and
 * answers lookups on it by id. The static block fills the shared list once, when the class loads.
 * Every lookup then goes through getSkillById's first-match scan. The numeric getters turn a
 * missing id into 0, while the connection and category getters return an empty Optional instead.
 * getOldSkillById turns a definition into a game Skill through SkillsBuilder.toSkill, which calls
 * back into getSkillById to resolve connections.
 */
package it.callefen.arcaneabilities.data;

import it.callefen.arcaneabilities.skills.Skill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class SkillManager {

    private String id;
    private int maxLevel;
    private int cost;

    /**
     * Catalog shared by all lookups, filled in declaration order by the static block; each id
     * appears once, so the first-match search finds the only match.
     */
    private static final List<SkillsBuilder> defaultSkills = new ArrayList<>();

    static {
        // Inizializzazione delle abilità di default
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_1").maxLevel(1).cost(1).upcost(0).reqLvl(0).connections(new ArrayList<>(Arrays.asList("m_skill_2", "m_skill_3", "m_skill_4", "m_skill_5"))).category("mining").build());
        // Each category has the same shape: skill 1 links to 2–5, and these link pairwise to 6–11,
        // with neighbours sharing a child (7 is reached from both 2 and 3, and 10 from both 4 and
        // 5).
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_2").maxLevel(1).cost(3).upcost(0).reqLvl(4).connections(new ArrayList<>(Arrays.asList("m_skill_6", "m_skill_7"))).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_3").maxLevel(1).cost(5).upcost(0).reqLvl(3).connections(new ArrayList<>(Arrays.asList("m_skill_7", "m_skill_8"))).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_4").maxLevel(1).cost(5).upcost(0).reqLvl(7).connections(new ArrayList<>(Arrays.asList("m_skill_9", "m_skill_10"))).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_5").maxLevel(1).cost(3).upcost(0).reqLvl(11).connections(new ArrayList<>(Arrays.asList("m_skill_10", "m_skill_11"))).category("mining").build());
        // Entries 6 to 11 of each category set no connections, so the builder leaves their list
        // null.
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_6").maxLevel(4).cost(3).upcost(1).reqLvl(5).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_7").maxLevel(1).cost(6).upcost(0).reqLvl(18).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_8").maxLevel(2).cost(5).upcost(1).reqLvl(8).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_9").maxLevel(1).cost(5).upcost(0).reqLvl(14).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_10").maxLevel(1).cost(5).upcost(0).reqLvl(20).category("mining").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("m_skill_11").maxLevel(1).cost(7).upcost(0).reqLvl(24).category("mining").build());

        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_1").maxLevel(1).cost(3).upcost(0).reqLvl(0).connections(new ArrayList<>(Arrays.asList("f_skill_2", "f_skill_3", "f_skill_4", "f_skill_5"))).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_2").maxLevel(1).cost(4).upcost(0).reqLvl(7).connections(new ArrayList<>(Arrays.asList("f_skill_6", "f_skill_7"))).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_3").maxLevel(1).cost(5).upcost(3).reqLvl(5).connections(new ArrayList<>(Arrays.asList("f_skill_7", "f_skill_8"))).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_4").maxLevel(6).cost(5).upcost(3).reqLvl(8).connections(new ArrayList<>(Arrays.asList("f_skill_9", "f_skill_10"))).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_5").maxLevel(4).cost(5).upcost(3).reqLvl(5).connections(new ArrayList<>(Arrays.asList("f_skill_10", "f_skill_11"))).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_6").maxLevel(1).cost(10).upcost(0).reqLvl(15).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_7").maxLevel(5).cost(4).upcost(3).reqLvl(12).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_8").maxLevel(4).cost(5).upcost(2).reqLvl(8).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_9").maxLevel(1).cost(6).upcost(0).reqLvl(6).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_10").maxLevel(1).cost(5).upcost(0).reqLvl(17).category("fight").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("f_skill_11").maxLevel(1).cost(5).upcost(3).reqLvl(0).category("fight").build());

        // In the magic and player trees most entries have reqLvl 0, and getRequiredLevelById's 0
        // fallback cannot be told apart from that.
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_1").maxLevel(5).cost(3).upcost(0).reqLvl(0).connections(new ArrayList<>(Arrays.asList("g_skill_2", "g_skill_3", "g_skill_4", "g_skill_5"))).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_2").maxLevel(10).cost(5).upcost(3).reqLvl(0).connections(new ArrayList<>(Arrays.asList("g_skill_6", "g_skill_7"))).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_3").maxLevel(10).cost(5).upcost(3).reqLvl(5).connections(new ArrayList<>(Arrays.asList("g_skill_7", "g_skill_8"))).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_4").maxLevel(10).cost(5).upcost(3).reqLvl(0).connections(new ArrayList<>(Arrays.asList("g_skill_9", "g_skill_10"))).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_5").maxLevel(10).cost(5).upcost(3).reqLvl(0).connections(new ArrayList<>(Arrays.asList("g_skill_10", "g_skill_11"))).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_6").maxLevel(10).cost(5).upcost(3).reqLvl(5).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_7").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_8").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_9").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_10").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("magic").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("g_skill_11").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("magic").build());

        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_1").maxLevel(5).cost(3).upcost(0).reqLvl(0).connections(new ArrayList<>(Arrays.asList("p_skill_2", "p_skill_3", "p_skill_4", "p_skill_5"))).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_2").maxLevel(10).cost(5).upcost(3).reqLvl(0).connections(new ArrayList<>(Arrays.asList("p_skill_6", "p_skill_7"))).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_3").maxLevel(10).cost(5).upcost(3).reqLvl(5).connections(new ArrayList<>(Arrays.asList("p_skill_7", "p_skill_8"))).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_4").maxLevel(10).cost(5).upcost(3).reqLvl(0).connections(new ArrayList<>(Arrays.asList("p_skill_9", "p_skill_10"))).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_5").maxLevel(10).cost(5).upcost(3).reqLvl(0).connections(new ArrayList<>(Arrays.asList("p_skill_10", "p_skill_11"))).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_6").maxLevel(10).cost(5).upcost(3).reqLvl(5).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_7").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_8").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_9").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_10").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("player").build());
        defaultSkills.add(SkillsBuilder.builder()
                .id("p_skill_11").maxLevel(10).cost(5).upcost(3).reqLvl(0).category("player").build());
    }

    public static List<SkillsBuilder> getDefaultSkills() {
        return new ArrayList<>(defaultSkills); // Restituisce una copia della lista
    }

    // Metodo per ottenere un'abilità specifica per ID
    public static Optional<SkillsBuilder> getSkillById(String skillId) {
        // Linear scan where the first match wins. A null or unknown id matches nothing, because
        // String.equals(null) is false, so the result is an empty Optional.
        return defaultSkills.stream()
                .filter(skill -> skill.getId().equals(skillId))
                .findFirst();
    }

    // Metodo per ottenere il livello massimo di un'abilità per ID
    public static int getMaxLevelById(String skillId) {
        // Every catalog entry has a maxLevel of at least 1, so a 0 here means the id was not
        // found.
        return getSkillById(skillId)
                .map(SkillsBuilder::getMaxLevel)
                .orElse(0); // Restituisce 0 se non trovata
    }

    // Metodo per ottenere il costo di un'abilità per ID
    public static int getCostById(String skillId) {
        // No entry costs 0, so 0 likewise marks a missing id; for example, "g_skill_1" gives 3 and
        // "nope" gives 0.
        return getSkillById(skillId)
                .map(SkillsBuilder::getCost)
                .orElse(0); // Restituisce 0 se non trovata
    }

    /**
     * Unlike cost, upcost is 0 for many real entries, such as m_skill_1 and f_skill_2, so a 0
     * result does not show whether the id exists.
     */
    public static int getUpCostById(String skillId) {
        return getSkillById(skillId)
                .map(SkillsBuilder::getUpcost)
                .orElse(0); // Restituisce 0 se non trovata
    }
    /**
     * Same ambiguity: m_skill_1 and f_skill_11 have reqLvl 0, exactly what an unknown id returns.
     */
    public static int getRequiredLevelById(String skillId) {
        return getSkillById(skillId)
                .map(SkillsBuilder::getReqLvl)
                .orElse(0); // Restituisce 0 se non trovata
    }

    // Metodo per ottenere le connessioni di un'abilità per ID
    public static Optional<List<String>> getConnectionsById(String skillId) {
        // Optional.map turns a null list into an empty Optional, so leaves such as m_skill_6 look
        // the same as unknown ids. For entries that do have connections, the list returned is the
        // catalog's own mutable list, not a copy.
        return getSkillById(skillId)
                .map(SkillsBuilder::getConnections);
    }

    // Metodo per ottenere la categoria di un'abilità per ID
    public static Optional<String> getCategoryById(String skillId) {
        // For a catalog id this yields "mining", "fight", "magic" or "player".
        return getSkillById(skillId)
                .map(SkillsBuilder::getCategory);
    }

    /**
     * Repeats the scan of getSkillById but builds a new Skill on every call through toSkill, so
     * callers never share the returned object and each one starts at level 0.
     */
    public static Optional<Skill> getOldSkillById(String skillId){
        return defaultSkills.stream()
                .filter(skill -> skill.getId().equals(skillId))
                .findFirst().map(SkillsBuilder::toSkill);
    }

}
