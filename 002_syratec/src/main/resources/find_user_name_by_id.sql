-- The name of a user by id.
SELECT name AS user_name FROM user_main WHERE id = ?
